/*
 * Shows one guide: it reads an article id from the launching intent, asks the view model to load
 * it, and fills the header image, title and a list of body blocks when the result arrives. The
 * load is started only after setAdapter has created mAdapter, which the observer uses. The list
 * handed to the adapter is always the activity's own dataList, which each response rewrites.
 */
package com.chat.gtp.ui.guides

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityGuideDetailsBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.util.Inset

class GuideDetailsActivity : BaseActivity<GuideDetailsViewModel>() {
    override fun initializeViewModel(): GuideDetailsViewModel {
        return this.obtainViewModel(GuideDetailsViewModel::class.java)
    }

    private var dataList: ArrayList<GuideData.Body> = ArrayList()
    private lateinit var binding: ActivityGuideDetailsBinding
    private lateinit var mAdapter: GuideDetailsAdapter

    companion object {
        const val REQ_CODE = 1001

        /**
         * Launches with startActivityForResult under REQ_CODE, copying the caller's bundle into
         * the intent extras.
         */
        fun startActivity(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, GuideDetailsActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, REQ_CODE)
        }
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    override fun getBaseLayoutView(): View {
        binding = ActivityGuideDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, bottom = true, top = true)
        setUpToolBar("", false)

        // The article id comes from the "data" string extra; when it is absent, an empty id is
        // still sent to getArticleByIDCall at the end of this method.
        val data = intent.extras?.getString("data") ?: ""

        binding.lyToolbar.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.colorTransparent
            )
        )
        binding.lyToolbar.imgBackRound.setVisibility(View.VISIBLE)
        binding.lyToolbar.imgBack.setBackgroundResource(R.drawable.shape_circle)

        // The round back button closes the screen without setting a result.
        binding.lyToolbar.imgBackRound.setOnClickListener {
            finish()
        }

        viewModel.guideResponse.observe(this) { res ->
            res?.let {
                binding.llMain.visibility = View.VISIBLE
                Glide.with(binding.imageView.context)
                    .load(res.imageUrl)
                    .into(binding.imageView)

                binding.txtTitle.text = res.title
                // Replaces the blocks already shown with those of this emission.
                dataList.clear()
                dataList.addAll(res.body)

                mAdapter.submitList(dataList)

                // Refresh once the list has been laid out, since the same list instance is resubmitted
                binding.recyclerview.post {
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        setAdapter()
        viewModel.getArticleByIDCall(data)
    }

    private fun setAdapter() {
        val linearLayoutManager = LinearLayoutManager(this)
        mAdapter = GuideDetailsAdapter()
        binding.recyclerview.layoutManager = linearLayoutManager
        binding.recyclerview.adapter = mAdapter
        // Binds the still-empty dataList so the observer can later refill that same instance.
        mAdapter.submitList(dataList)
    }
}
