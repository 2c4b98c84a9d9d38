/*
 * A compound view for one task row. It shows a title, a description, a "+N" coin reward, an icon,
 * a button and an optional time-bonus badge. The initial values come from XML attributes.
 * initViews must run before updateViews, because updateViews writes through the binding it
 * creates. Callers can replace the content with setData and tweak the button afterwards.
 * showFinishedState swaps the button for a finish image, and taps on the button and on that image
 * go to two separate optional listeners.
 */
package com.lorrelix.gifts

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.ViewItemVipDetailBinding
import com.lorrelix.ime.font.FontManager
import com.lorrelix.softkeyboard.iraq.R

class VipDetailListItem : RelativeLayout {

    private var titleText: String? = ""
    private var descText: String? = ""
    private var coinAmount:Int = 0
    private var buttonText: String? = ""
    /**
     * Chooses the badge: 1, 2 and 3 map to their own drawables. Zero or below hides the badge. A
     * larger value shows the badge without setting a new image.
     */
    private var timeBonusType: Int = 0
    private var iconRes: Int = 0
    private lateinit var binding: ViewItemVipDetailBinding

    var buttonClickListener: (() -> Unit)? = null
    var finishClickListener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array = context.obtainStyledAttributes(
            attrs, com.lorrelix.softkeyboard.kazakhstan.R.styleable.VipDetailListItem, 0, 0
        )

        for (i in 0 until array.indexCount) {
            val attr = array.getIndex(i)
            when (attr) {
                com.lorrelix.softkeyboard.kazakhstan.R.styleable.VipDetailListItem_vip_time_bonus_type ->
                    timeBonusType = array.getInt(attr, 0)
                com.lorrelix.softkeyboard.kazakhstan.R.styleable.VipDetailListItem_vip_coin_amount ->
                    coinAmount = array.getInt(attr, 0)
                com.lorrelix.softkeyboard.kazakhstan.R.styleable.VipDetailListItem_vip_title ->
                    titleText = array.getString(attr)
                com.lorrelix.softkeyboard.kazakhstan.R.styleable.VipDetailListItem_vip_desc ->
                    descText = array.getString(attr)
                com.lorrelix.softkeyboard.kazakhstan.R.styleable.VipDetailListItem_vip_button_text ->
                    buttonText = array.getString(attr)
                com.lorrelix.softkeyboard.kazakhstan.R.styleable.VipDetailListItem_vip_icon ->
                    iconRes = array.getResourceId(attr, R.drawable.vip_task_gift)
            }
        }
        array.recycle()
        initViews(context)
        updateViews()
    }

    private fun initViews(context: Context) {
       binding = ViewItemVipDetailBinding.
                inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        binding.taskName.typeface = FontManager.getInstance().typeface
        binding.taskDetail.typeface = FontManager.getInstance().typeface
        binding.taskButton.typeface = FontManager.getInstance().typeface
        binding.taskCoin.typeface = FontManager.getInstance().boldTypeface

        binding.taskButton.setOnClickListener {
            handleButtonClick(it)
        }

        binding.taskFinishImage.setOnClickListener {
            handleFinishClick(it)
        }
    }

    private fun handleButtonClick(view: View) {
        buttonClickListener?.invoke()
    }

    private fun handleFinishClick(view: View) {
        finishClickListener?.invoke()
    }

    @SuppressLint("SetTextI18n")
    private fun updateViews() {
        binding.taskName.text = titleText
        binding.taskDetail.text = descText
        binding.taskButton.text = buttonText
        // For example, coinAmount 5 is shown as "+5". The lint suppression covers this
        // concatenated, untranslated text.
        binding.taskCoin.text = "+${coinAmount}"
        binding.taskCoinImage.setImageResource(iconRes)

        // For example, timeBonusType 2 makes the badge visible with task_time_x2, while 4 makes it
        // visible but keeps whatever image it already had.
        if (timeBonusType > 0) {
            binding.taskTimeImage.visibility = View.VISIBLE
            when (timeBonusType) {
                1 -> binding.taskTimeImage.setImageResource(R.drawable.task_time_x1)
                2 -> binding.taskTimeImage.setImageResource(R.drawable.task_time_x2)
                3 -> binding.taskTimeImage.setImageResource(R.drawable.task_time_x3)
            }
        } else {
            // INVISIBLE rather than GONE, so the row's layout keeps the badge's space.
            binding.taskTimeImage.visibility = View.INVISIBLE
        }
    }

    /**
     * Leaves iconRes unchanged. It also does not undo showFinishedState: updateViews never touches
     * taskButton or taskFinishImage visibility, so a finished row stays finished. It only
     * re-evaluates the time badge.
     */
    fun setData(
        title: String,
        desc: String,
        coinAmount: Int,
        button: String,
        timeBonusType:Int
    ) {
        titleText = title
        descText = desc
        this.coinAmount = coinAmount
        this.buttonText = button
        this.timeBonusType = timeBonusType
        updateViews()
    }

    /**
     * One-way in this class: no method here makes the button visible again or hides the finish
     * image.
     */
    fun showFinishedState() {
        binding.taskTimeImage.visibility = View.INVISIBLE
        binding.taskButton.visibility = View.INVISIBLE
        binding.taskFinishImage.visibility = View.VISIBLE
    }

    fun setButtonBackground(resid: Int) {
        binding.taskButton.setBackgroundResource(resid)
    }

    /**
     * Stores the text as well as showing it, so a later updateViews keeps it. It does not redraw
     * the other views.
     */
    fun setButtonText(button: String) {
        buttonText = button
        binding.taskButton.text = buttonText
    }
}
