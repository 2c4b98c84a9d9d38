/*
 * A compound view for one coin-purchase offer. It shows a coin count, an optional description and
 * a price shown on its button. The three texts first come from XML attributes read in the
 * constructor. Those attributes are parsed before initViews, because initViews ends by calling
 * updateViews, which reads them. setData later replaces all three texts and redraws. A tap on the
 * button is forwarded to buttonClickListener, or ignored while that is null.
 */
package com.lorrelix.gifts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.VipCoinItemBinding
import com.lorrelix.ime.font.FontManager
import com.lorrelix.softkeyboard.kazakhstan.R

class VipBuyCoinItem : RelativeLayout {

    private var coinText: String? = ""
    private var descText: String? = ""
    private var priceText: String? = ""

    private lateinit var binding: VipCoinItemBinding
    var buttonClickListener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.VipDetailCoinItem, 0, 0
        )

        // Loops only over the attributes actually set in the XML, via indexCount and getIndex.
        // Unset ones keep their "" defaults.
        for (i in 0 until array.indexCount) {
            val attr = array.getIndex(i)
            when (attr) {
                R.styleable.VipDetailCoinItem_vip_coin_number ->
                    coinText = array.getString(attr)
                R.styleable.VipDetailCoinItem_vip_coin_desc ->
                    descText = array.getString(attr)
                R.styleable.VipDetailCoinItem_vip_price ->
                    priceText = array.getString(attr)
            }
        }
        // The TypedArray must be recycled, and not used after this point. All values were already
        // copied into fields.
        array.recycle()
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Inflates without attaching (false), then adds the root explicitly as this layout's only
        // child.
        binding =
            VipCoinItemBinding.inflate(
                LayoutInflater.from(context),
                this, false
            )
        addView(binding.root)
        binding.coinDesc.typeface = FontManager.getInstance().typeface

        binding.coinButton.setOnClickListener {
            handleButtonClick(it)
        }
        updateViews()
    }

    private fun handleButtonClick(view: View) {
        buttonClickListener?.invoke()
    }

    private fun updateViews() {
        binding.coinDesc.text = descText
        // GONE removes the description's space entirely. For example, setData("", "100", price)
        // collapses the row to just the coin number and button.
        binding.coinDesc.visibility = if (descText.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.coinNumber.text = coinText
        binding.coinButton.text = priceText
    }

    fun setData(
        desc: String,
        coin: String,
        price: String
    ) {
        this.descText = desc
        this.coinText = coin
        this.priceText = price
        updateViews()
    }

}
