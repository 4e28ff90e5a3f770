/*
 * Compound view that inflates a layout with an icon, a text and an inner root container, styles
 * them from XML attributes, and offers setters for changes at runtime. Construction reads the
 * attributes into fields, inflates the child views, and only then applies the stored values,
 * because applying them needs the views to exist. A click on the inner root is passed to the one
 * registered CommonClickListener, if there is one.
 */
package com.elrinix.app.podcast.ui.customized

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.registry.ThemeAttrs
import app.util.CommonUtils
import com.elrinix.app.ehthelines.R

class CommonCornerBgGroup @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyle: Int =0) :
        LinearLayout(context, attrs, defStyle) {
    private var clickListener:CommonClickListener?= null
    private var iconView:ImageView?=null
    private var textView:TextView?=null
    private var rootView:LinearLayout?=null

    private var defaultIconRes: Int = 0

    private var iconRes:Int?= null

    private var text:String?= null
    private var textSize:Int?= null
    private var textColor:Int?= null

    private var rootBgRes:Int?= null
    private var defaultTextSize:Int= 12
    /**
     * The value -1 means no root background was given, so applyAttributes leaves the layout's own
     * background alone.
     */
    private var defaultRootBgRes:Int= -1


    interface CommonClickListener {
        fun onClick()
    }

    init {
        readAttributes(context,attrs)
        initViews()
        applyAttributes()
    }

    /**
     * Indexes 0 to 4 are positions in the ThemeAttrs.CommonCornerBgGroup array: icon, root
     * background, text, color and size. If an attribute is missing, the icon falls back to 0, the
     * background to -1, the color to white and the size to 12 pixels, while the text stays null.
     */
    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        val typedArray = getContext().obtainStyledAttributes(attrs, ThemeAttrs.CommonCornerBgGroup)
        iconRes = typedArray.getResourceId(0, defaultIconRes)
        text = typedArray.getString(2)
        textSize= typedArray.getDimensionPixelSize(4, defaultTextSize)
        textColor = typedArray.getColor(3,Color.WHITE)
        rootBgRes = typedArray.getResourceId(1, defaultRootBgRes)
        typedArray.recycle()
    }

    private fun applyAttributes() {
        iconRes?.let {
            if (it != 0) {
                iconView?.setImageResource(it)
            }
        }
        text?. let {
            if (!TextUtils.isEmpty(it)) {
                textView?.setText(it)
            }
        }

        textSize?.let {
            // The size was read as a pixel dimension, so it is applied in pixels here.
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
        }

        textColor?.let {
            textView?.setTextColor(it)
        }

        rootBgRes?.let {
            if (it != defaultRootBgRes) {
                rootView?.setBackgroundResource(it)
            }
        }
    }

    private fun initViews() {
        // Inflating with attachToRoot set to true places the layout under this group, so the
        // lookups below search inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.common_corner_bg_layout, this, true)
        textView= view.findViewById(R.id.tv_text)
        iconView= view.findViewById(R.id.iv_icon)
        rootView= view.findViewById(R.id.ll_root)
        // Taps go to clickListener, and nothing happens while no listener is set.
        rootView?.setOnClickListener { onRootClick(this, it) }
    }

    private fun onRootClick(pcg: CommonCornerBgGroup, view: View) {
        clickListener?.onClick()
    }

    fun setOnCommonClickListener(clickListener: CommonClickListener){
        this.clickListener = clickListener
    }

    fun setIvVisibility(visibility:Int) {
        iconView?.visibility = visibility
    }

    fun setRootViewBg(resId:Int){
        rootView?.setBackgroundResource(resId)
    }

    fun setRootViewVisibility(visibility:Int) {
        rootView?.visibility = visibility
    }

    fun setTvVisibility(visibility:Int) {
        textView?.visibility = visibility
    }

    fun setHeight(height: Int){
        // Changes the inner root's existing layout params and assigns them back so the new height
        // takes effect; the value is used in pixels as given.
        val params = rootView?.layoutParams as LayoutParams
        params?.height = height
        rootView?.layoutParams = params
    }

    fun setMinWidth(width: Int){
        // Unlike setWidth and setHeight, this value is passed through CommonUtils.dpToPx first.
        rootView?.minimumWidth = CommonUtils.dpToPx(context, width)
    }

    fun setWidth(width: Int){
        val params = rootView?.layoutParams as LayoutParams
        params?.width = width
        rootView?.layoutParams = params
    }

    fun setText(text:String) {
        textView?.text = text
    }
    fun setText(res:Int) {
        textView?.text = context?.getString(res)
    }

    fun setTextSize(textSize:Float) {
        // The textSize property is in scaled pixels, so 12f here is not the same as a 12-pixel XML
        // size.
        textView?.textSize = textSize
    }

    fun setTextColor(color:Int) {
        // The argument is treated as a color resource id, not as a raw ARGB value.
        textView?.setTextColor(resources.getColor(color))
    }

    fun setImageSrc(res: Int) {
        iconView?.setImageResource(res)
    }

    fun setRootPadding(start: Int, top: Int, end: Int, bottom: Int) {
        rootView?.setPadding(start, top, end, bottom)
    }
}
