/*
 * Builds one settings row: a RelativeLayout that inflates SettingItemBinding into itself and shows
 * a title, an optional subtitle and icon, and either a switch or an arrow. XML attributes are read
 * into private fields in init, but they reach the views only in onFinishInflate, which also wires
 * the click and switch listeners. A click on the row flips the switch when it is shown and marks
 * the change as user-initiated, so a CheckedChangeListener can tell taps apart from setChecked
 * calls. Setters called later write both the fields and the views.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import app.binding.SettingItemBinding
import com.blankj.utilcode.util.SizeUtils
import com.obralix.qrcode.R

/**
 * This class is providing switch settings
 */
class TohSetting @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Assigned in init, so it is ready before onFinishInflate or any setter runs.
     */
    lateinit var mBinding: SettingItemBinding

    /**
     * Listener that gets notified when the status of the switch changes.
     */
    interface CheckedChangeListener {
        /**
         * userInitiated is true only when the change followed a click handled by this row's
         * onClick.
         */
        fun onCheckedChanged(
            buttonView: View,
            isChecked: Boolean,
            userInitiated: Boolean
        )
    }

    private var showSwitchBox = false //if true, widget show switch box, if false it's won't be shown.
    private var checked = false
    private var showCheckBox = false
    private var showArrow = false
    private var title: String? = null
    private var subTitle:String? = null
    private var showIcon = false
    private var iconResId   = R.mipmap.ic_launcher
    private val defaultPadding = SizeUtils.dp2px(18f)
    private var iconSize = defaultPadding
    private var checkedChangeListener: CheckedChangeListener? = null
    private var userClickListener: OnClickListener? =null
    /**
     * Set in onClick and cleared after each notification.
     */
    private var userInitiated = false

    /**
     * The listener gets this row, not the switch, as its view. Clearing the flag afterwards makes
     * the next setChecked call report false.
     */
    private fun notifyCheckedChange(view: TohSetting, buttonView: CompoundButton, isChecked:Boolean) {
        checkedChangeListener?.onCheckedChanged(view,  isChecked, userInitiated)
        userInitiated = false
    }

    init {

        // Attributes missing from the XML keep the defaults given here; iconResId becomes 0 when
        // no icon is set.
        val a = context.obtainStyledAttributes(attrs, R.styleable.TohSetting, 0, 0)
        showSwitchBox = a.getBoolean(R.styleable.TohSetting_showSwitchBox, false)
        checked = a.getBoolean(R.styleable.TohSetting_checked, false)
        showCheckBox = a.getBoolean(R.styleable.TohSetting_showCheckBox, false)
        showArrow = a.getBoolean(R.styleable.TohSetting_showArrow, false)
        title = a.getString(R.styleable.TohSetting_settingTitle)
        subTitle = a.getString(R.styleable.TohSetting_settingSubTitle)
        iconResId = a.getResourceId(R.styleable.TohSetting_settingIconRes, 0)
        showIcon = a.getBoolean(R.styleable.TohSetting_showSettingIcon, false)
        iconSize = a.getDimensionPixelSize(R.styleable.TohSetting_settingIconSize, defaultPadding)

        // Must come after every read from the typed array.
        a.recycle()

        // attachToRoot is true, so the inflated views become children of this layout.
        mBinding = SettingItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun updateIcon() {
        if(showIcon){
            mBinding.ivIcon.apply {
                setImageResource(iconResId)
                visibility = View.VISIBLE

                val layoutParams = layoutParams as LayoutParams
                // With no subtitle the icon is centred vertically; with one it is pinned to the
                // top beside the two lines.
                if(subTitle.isNullOrEmpty()){
                    layoutParams.addRule(CENTER_VERTICAL, TRUE)
                } else {
                    layoutParams.addRule(ALIGN_PARENT_TOP, ALIGN_PARENT_TOP)
                }
                this.layoutParams = layoutParams
            }
        }else{
            mBinding.ivIcon.visibility = View.GONE
        }
    }

    private fun updateSubTitleVisibility() {
        var visibility = VISIBLE
        if(subTitle.isNullOrEmpty()){
            visibility = GONE
        }

        mBinding.tvSettingSubTitle.visibility = visibility
    }

    /**
     * The flag is set before toggling because changing isChecked fires the switch listener at
     * once, and that listener reads the flag.
     */
    override fun onClick(v: View?) {
        userInitiated = true

        if(showSwitchBox){
            mBinding.swSetting.isChecked = !mBinding.swSetting.isChecked
        }

        userClickListener?.onClick(v)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mBinding.tvSettingTitle.text = title
        mBinding.tvSettingSubTitle.text = subTitle

        // The arrow shows only if requested and neither control is on; showArrow=true with
        // showSwitchBox=true gives GONE.
        mBinding.ivArrow.visibility = if (!showSwitchBox && !showCheckBox && showArrow) View.VISIBLE else View.GONE
        mBinding.swSetting.visibility = if (showSwitchBox) View.VISIBLE else View.GONE
        // Set before the listener is attached at the end of this method, so the initial value
        // fires no notification.
        mBinding.swSetting.isChecked = checked

        updateIcon()
        updateSubTitleVisibility()

        setOnClickListener(this)

        mBinding.swSetting.setOnCheckedChangeListener { buttonView, isChecked ->
            this@TohSetting.notifyCheckedChange(this, buttonView, isChecked)
        }
    }

    fun setChecked(checked: Boolean) {
        // Ignored while the switch is hidden.
        if (showSwitchBox) {
            mBinding.swSetting.isChecked = checked
        }
    }

    fun setCheckedChangeListener(listener: CheckedChangeListener) {
        this.checkedChangeListener = listener
    }

    /**
     * Checkbox and switch exclude each other; turning the checkbox off shows the arrow whatever
     * showArrow was.
     */
    fun setShowCheckBox(show: Boolean) {
        this.showCheckBox = show
        this.showSwitchBox = false
        if (showCheckBox) {
            mBinding.ivArrow.visibility = View.GONE
            mBinding.swSetting.visibility = GONE
        } else {
            mBinding.ivArrow.visibility = View.VISIBLE
            mBinding.swSetting.visibility = GONE
        }
    }

    fun setShowSwitchBox(show: Boolean) {
        this.showCheckBox = false
        this.showSwitchBox = show
        if (showSwitchBox) {
            mBinding.ivArrow.visibility = View.GONE
            mBinding.swSetting.visibility = VISIBLE
        } else {
            mBinding.ivArrow.visibility = View.VISIBLE
            mBinding.swSetting.visibility = GONE
        }
    }

    fun setSubTitle(subTitle: String) {
        this.subTitle = subTitle
        mBinding.tvSettingSubTitle.text = subTitle

        updateIcon()
        updateSubTitleVisibility()
    }

    fun setTitle(title: String) {
        this.title = title
        mBinding.tvSettingTitle.text = title
    }


    /**
     * Clicks still go through onClick, so the switch flips before the caller's listener runs.
     */
    fun setViewOnClickListener(l: OnClickListener?){
        super.setOnClickListener(this)
        this.userClickListener = l
    }

    /**
     * Reads the switch, because the checked field holds only the value from XML.
     */
    fun getChecked() = mBinding.swSetting.isChecked

    fun getShowCheckBox() = showCheckBox

    fun getShowSwitchBox() = showSwitchBox

    /**
     * Never null: a missing subtitle gives an empty string.
     */
    fun getSubTitle() = subTitle.orEmpty()

    fun getTitle() = title.orEmpty()
}
