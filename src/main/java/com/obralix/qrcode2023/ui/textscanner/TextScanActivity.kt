/*
 * Hosts a screen that shows one starting fragment chosen by the "DATA" intent extra, then opens
 * detail fragments on top of it. Detail requests come from two places: a main-thread EventBus
 * event of type CREATE_QR_CODE_MAIN_TEXT, or ENTITY_TYPE/ENTITY_ID extras on an intent delivered
 * to onNewIntent. Both paths end in showFragmentFor. The activity registers with EventBus in
 * onStart and unregisters in onDestroy, so it still receives events while it is stopped.
 */
package com.obralix.qrcode2023.ui.textscanner

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import m5.EventType
import m5.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import p5.AppStateHolder
import r5.BaseActivity
import r7.CardFragment
import s7.ScanFragment
import timber.log.Timber
import u5.CardScreenFragment
import v4.ContainerIds
import v7.FragmentNavigator
import w4.ActivityTextScanBinding
import w5.QrFragmentFactory

class TextScanActivity : BaseActivity() {
    private var binding: ActivityTextScanBinding? = null

    override fun getContainer(): ViewGroup? = binding?.container
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextScanBinding.inflate(layoutInflater)
        setStatusBar(binding!!.root)
        setContentView(binding!!.root)
        // When the activity is recreated, every restored back-stack entry is popped. This lets the
        // screen restart from one fresh starting fragment instead of stacking a new one on top of
        // the restored ones.
        if (savedInstanceState != null) repeat(supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStackImmediate()
        }
        // "CARD_SCREEN_NAME" picks CardScreenFragment; a missing extra or any other value falls
        // back to ScanFragment.
        val fragment: CardFragment = when (intent.extras?.getString("DATA")) {
            "CARD_SCREEN_NAME" -> CardScreenFragment.newInstance()
            else -> ScanFragment.newInstance()
        }
        // A fragment already registered under the same class-name tag is removed, so the new
        // instance does not sit beside a leftover copy that shares its tag.
        supportFragmentManager.findFragmentByTag(fragment::class.simpleName)?.let {
            if (it is CardFragment) supportFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
        FragmentNavigator.show(
            fragment,
            addToBackStack = true,
            tag = fragment::class.simpleName,
            fragmentManager = supportFragmentManager,
            containerId = ContainerIds.MAIN_CONTAINER
        )
    }

    fun getBinding(): ActivityTextScanBinding? {
        return binding
    }

    /**
     * Detail fragments go into DETAIL_CONTAINER, tagged with the entity type, and are added to the
     * back stack so Back returns to the previous fragment.
     */
    private fun showFragmentFor(entityType: String, entityId: Long, from: String?) {
        val fragment = QrFragmentFactory.createFragment(entityType, entityId, from)
        FragmentNavigator.show(
            fragment,
            addToBackStack = true,
            tag = entityType,
            fragmentManager = supportFragmentManager,
            containerId = ContainerIds.DETAIL_CONTAINER
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        AppStateHolder.set(null)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.type) {
            EventType.CREATE_QR_CODE_MAIN_TEXT -> {
                try {
                    val it = messageEvent.entity
                    // Events with no entity are ignored. Any exception thrown while building or
                    // showing the fragment is caught and only printed.
                    if (it != null) {
                        Timber.d(
                            "TTTT: OnEvent Text Called...."
                        )
                        showFragmentFor(it.subType, it.id, messageEvent.source)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.d("TTTT, onNewIntent called")
        handleIntentExtras(intent)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity returns to the foreground. The check prevents a
        // second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun handleIntentExtras(intent: Intent?) {
        // handleIntentExtras is called only from onNewIntent, not from onCreate. If ENTITY_ID is
        // absent, getLong returns 0.
        if (intent != null && intent.hasExtra("ENTITY_TYPE")) {
            val entityType = intent.extras!!.getString("ENTITY_TYPE")!!
            val entityId = intent.extras!!.getLong("ENTITY_ID")
            showFragmentFor(entityType, entityId, intent.extras!!.getString("showFrom"))
        }
    }
}
