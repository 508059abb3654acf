/*
 * Hosts the image-to-text screen. On a fresh start it adds the input fragment. It later stacks
 * entity fragments, taken either from an intent carrying "ENTITY_TYPE" or from a main-thread
 * EventBus event. It registers with EventBus in onStart and unregisters only in onDestroy, so
 * events are still delivered while the activity is stopped.
 */
package com.obralix.qrcode2023.ui.imgtotext

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import m5.EventType
import m5.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import p5.ScreenState
import r5.BaseActivity
import timber.log.Timber
import v4.R
import v7.Navigator
import w4.ActivityImgToTextBinding
import w5.EntityFragmentFactory

class ImgToTextActivity : BaseActivity() {

	var binding: ActivityImgToTextBinding? = null
		private set

	private fun handleIntent(intent: Intent?) {
		intent?.takeIf {
			it.hasExtra("ENTITY_TYPE")
		}?.run {
			// A missing "ENTITY_TYPE" string throws here, while a missing "ENTITY_ID" reads as 0
			// through Bundle.getLong.
			val entityType = extras!!.getString("ENTITY_TYPE")!!
			val entityId = extras!!.getLong("ENTITY_ID")
			showEntityFragment(entityType, entityId, extras!!.getString("showFrom"))
		}
	}

	private fun showEntityFragment(entityType: String, entityId: Long, showFrom: String?) {
		val entityFragment = EntityFragmentFactory.create(entityType, entityId, showFrom)
		// Each entity fragment goes onto the back stack, tagged with its type, in entityContainer
		// rather than imgToTextContainer.
		Navigator.addFragment(
			fragment = entityFragment,
			addToBackStack = true,
			tag = entityType,
			fragmentManager = supportFragmentManager,
			container = R.id.entityContainer
		)
	}

	override fun getFragmentContainer(): ViewGroup? = binding?.fragmentContainer

	@SuppressLint("CommitTransaction")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
        binding = ActivityImgToTextBinding.inflate(layoutInflater)
		setStatusBar(binding!!.root)
        setContentView(binding!!.root)
		// After recreation the fragment manager restores its fragments, so adding the input
		// fragment again would duplicate it.
		if (savedInstanceState == null) {
			val imageFragment = ImgToTextInputFragment.newInstance()
			// A leftover fragment under the input fragment's tag is removed only when it is an
			// ImgToTextFragment.
			supportFragmentManager.findFragmentByTag(imageFragment::class.simpleName)?.let { fragment ->
				if (fragment is ImgToTextFragment) {
					supportFragmentManager.beginTransaction().remove(fragment).commit()
				}
			}

			Navigator.addFragment(
				imageFragment,
				true,
				ImgToTextInputFragment::class.simpleName,
				supportFragmentManager,
				R.id.imgToTextContainer
			)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		ScreenState.current.set(null)
		EventBus.getDefault().unregister(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(messageEvent: MessageEvent) {
		// Other event types are ignored, and failures while showing the fragment are printed
		// rather than rethrown.
		if(EventType.CREATE_QR_CODE_MAIN_IMG_TO_TEXT == messageEvent.type){
			try {
				val entity = messageEvent.entity
				if (entity != null) {
					Timber.d("TTTT: OnEvent Text Called....")
					showEntityFragment(entity.subType, entity.id, messageEvent.showFrom)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

	}

	@SuppressLint("MissingSuperCall")
	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		Timber.d("TTTT, onNewIntent called")
		handleIntent(intent)
	}

	override fun onStart() {
		super.onStart()
		// EventBus rejects a second registration of the same subscriber, and onStart can run
		// several times.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this)
		}

	}
}
