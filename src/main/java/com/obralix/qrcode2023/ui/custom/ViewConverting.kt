/*
 * A RelativeLayout that inflates its own child views and exposes them through a generated binding.
 * Callers set two text labels and attach handlers for the cancel, next and previous buttons. Each
 * button forwards its click, with the clicked view, to whatever listener was last supplied for it.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import w4.ViewConvertingBinding

class ViewConverting @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val mBinding: ViewConvertingBinding

    fun setContent(content: String) {
        mBinding.tvContent.text = content
    }

    fun setLoadingValue(loadingValue: String) {
        mBinding.tvLoadingValue.text = loadingValue
    }

    fun setIndex(index: String) {
        mBinding.tvContent.text = index
    }

    /**
     * Each call replaces the button's previous handler, and passing null still installs a handler
     * that then does nothing on click.
     */
    fun setOnCancelClick(onCancelClickListener: OnClickListener?) {
        mBinding.btnCancel.setOnClickListener { v ->
            dispatchCancelClick(
                onCancelClickListener, v
            )
        }
    }

    fun setOnNextClick(onNextClickListener: OnClickListener?) {
        mBinding.btnNext.setOnClickListener { v ->
            dispatchNextClick(
                onNextClickListener, v
            )
        }
    }

    fun setOnPrevClick(onPrevClickListener: OnClickListener?) {
        mBinding.btnPrev.setOnClickListener { v ->
            dispatchPrevClick(
                onPrevClickListener, v
            )
        }
    }

    /**
     * A null listener turns the click into a no-op rather than an error.
     */
    private fun dispatchCancelClick(onCancelClickListener: OnClickListener?, v: View) {
        if (onCancelClickListener != null) {
            onCancelClickListener.onClick(v)
        }
    }

    private fun dispatchNextClick(onNextClickListener: OnClickListener?, v: View) {
        if (onNextClickListener != null) {
            onNextClickListener.onClick(v)
        }
    }

    private fun dispatchPrevClick(onPrevClickListener: OnClickListener?, v: View) {
        if (onPrevClickListener != null) {
            onPrevClickListener.onClick(v)
        }
    }

    init {
        // With attachToParent set to true, the inflated views become children of this layout, so
        // no separate addView call is needed.
        mBinding = ViewConvertingBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
