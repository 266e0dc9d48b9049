/*
 * Shows a time-limited yearly subscription offer, opened through the caller's
 * ActivityResultLauncher so that caller receives RESULT_OK once a subscription is confirmed. Setup
 * registers the screen as Billing's purchase listener, shows the offer price and starts a
 * two-minute countdown that closes the screen when it ends. Tapping the deal button starts a
 * purchase of the offer product. Billing callbacks then reload subscriptions and, on the SUBS
 * state, finish with success. Skip asks for confirmation, and a positive answer to the
 * "SKIP_OFFER" dialog closes the screen.
 */
package com.chat.gtp.ui.specialoffer

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivitySpecialOfferBinding
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.util.Inset
import com.chat.gtp.util.inappbilling.Billing

class SpecialOfferActivity : BaseActivity<SpecialOfferViewModel>(),
    Billing.UpdatePurchaseListener {
    companion object {
        /**
         * The activity is only the Intent's context; the result set in restorePurchaseData goes to
         * the launcher's callback.
         */
        fun startActivity(
            activity: Activity,
            resultLauncherSubscription: ActivityResultLauncher<Intent>
        ) {
            resultLauncherSubscription.launch(
                Intent(
                    activity,
                    SpecialOfferActivity::class.java
                )
            )
        }

        const val REQ_CODE = 1001
    }

    /**
     * Kept so onDestroy can cancel the timer that setCountDownTimer starts.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var binding: ActivitySpecialOfferBinding

    override fun initializeViewModel(): SpecialOfferViewModel {
        return obtainViewModel(SpecialOfferViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivitySpecialOfferBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun updateErrorView(error: String) {
    }

    /**
     * The purchase listener is registered here, before the user can tap the deal button and start
     * a purchase.
     */
    override fun setUpChildUI(savedInstanceState: Bundle?) {
        with(Inset) {
            binding.root.addSystemWindowInsetToPadding(top = true, bottom = true)
        }
        Billing.setUpdatePurchaseListener(this)
        // This assignment replaces every existing paint flag with strike-through plus
        // anti-aliasing, so the full price is shown crossed out.
        binding.txtPriceOff.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.txtPrice.text =
            "- ${Billing.getYearPriceForOffer()}/${getString(R.string.year)}. ${getString(R.string.cancel_anytime)}"
        setCountDownTimer()
        // SplashActivity stores "1" for day mode, which gets the plain colour; "2" or any other
        // value gets the startup drawable.
        if (AppSettingsRepository.getInstance(applicationContext).theme == "1") {
            binding.llMain.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.main_bg_color
                )
            )
        } else {
            binding.llMain.setBackgroundResource(R.drawable.ic_startup_bg)
        }
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {


    }

    // Special Offer
    private fun setCountDownTimer() {
        // Runs 120000 ms with a tick each 1000 ms; with 95000 ms left, minutes is 1 and seconds is
        // 35, shown as "01" and "35".
        countDownTimer = object : CountDownTimer(120000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val minutes: Long = millisUntilFinished / 60000
                val seconds: Long = (millisUntilFinished % 60000) / 1000
                binding.txtMinutes.text = String.format("%02d", minutes)
                binding.txtSecond.text = String.format("%02d", seconds)
            }

            // Ends without setting a result, so the caller receives Activity's default
            // RESULT_CANCELED.
            override fun onFinish() {
                finish()
            }
        }.start()
    }


    /**
     * Matches the tapped view by reference against the bound views; any other view is ignored.
     */
    fun onClick(view: View) {
        when (view) {
            binding.btnGrabThisDeal -> {
                var productYearDetail: ProductDetails? = null
                // If the cached product list is null or holds no product with the offer id, the
                // tap does nothing.
                productYearDetail = Billing.getMProductDetailsList()?.firstOrNull {
                    it.productId == Billing.YEAR_PLAN_ID_OFFER
                }
                if (productYearDetail != null) {
                    Billing.makePurchase(this@SpecialOfferActivity, productYearDetail)
                }

            }

            binding.imgClose -> {
                finish()
            }

            binding.txtSkip -> {
                CommonDialog.newInstance(
                    type = "SKIP_OFFER",
                    title = getString(R.string.don_t_miss_your_chance),
                    message = getString(R.string.if_you_skip_this_offer_it_won_t_be_available_again),
                    positiveText = getString(R.string.skip),
                    negativeText = getString(R.string.cancel),
                    positiveButtonColorCode = R.color.buttonColorRed
                ).show(supportFragmentManager, CommonDialog::class.java.name)
            }
        }
    }

    /**
     * The given purchase is not used; only a subscription reload is requested.
     */
    override fun updatePurchaseView(purchase: Purchase) {
        Billing.reloadSubsPurchase()
    }

    override fun restorePurchaseData(
        purchase: Purchase?,
        purchaseSub: Purchase?,
        type: Billing.PurchaseUIState
    ) {
        // Only the SUBS state returns RESULT_OK with an empty Intent and closes; every other state
        // leaves the offer open.
        when (type) {
            Billing.PurchaseUIState.SUBS -> {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }

            else -> {

            }
        }
    }

    /**
     * Cancelling stops further ticks and the onFinish call to finish after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
    }

    /**
     * Reacts only to the "SKIP_OFFER" type used by the skip dialog, and only to a positive answer.
     */
    fun handleCommonDialogCallBack(isPositive: Boolean, type: String) {
        when (type) {
            "SKIP_OFFER" -> {
                if (isPositive) {
                    finish()
                }
            }
        }
    }
}
