/*
 * Shows an About screen as a focusable grid of items from AboutViewModel and acts on each item by
 * its type. initViews sets up the view binding, the HomeViewModel and the grid adapter. initData
 * then runs an upgrade check and, if a new version exists, rewrites the first row's description.
 * Activating the version row runs a second check that opens an UpgradeDialog or shows a toast, and
 * the info row opens DeviceInfoActivity. homeViewModel is lateinit and assigned in initViews, so
 * initViews must run before initData.
 */
package com.bratavio.plugin.playerplugin.ui

import android.content.Context
import android.content.Intent
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import app.base.ViewModelActivity as BaseVMActivity
import com.bratavio.plugin.playerplugin.R
import app.binding.VerticalGridBinding as ActivityAboutBinding
import com.bratavio.plugin.playerplugin.logic.model.AboutItemInfo
import com.bratavio.plugin.playerplugin.viewmodel.AboutViewModel
import com.bratavio.plugin.playerplugin.viewmodel.HomeViewModel
import config.AppConfig
import app.upgrade.UpgradeDialog
import ui.binding.DataBindingPresenter as ItemPresenter
import ui.binding.BindingViewHolder as ItemViewHolder
import ui.binding.ItemInteractionListener as OnItemListener
import app.log.logI
import app.log.showToast

class AboutActivity : BaseVMActivity(), OnItemListener {
    private lateinit var mViewBinding: ActivityAboutBinding
    private var rowsAdapter: ArrayObjectAdapter? = null
    private lateinit var homeViewModel: HomeViewModel

    /**
     * Only AboutItemInfo payloads are handled, matched on the item's type string; unknown types do
     * nothing.
     */
    override fun onItemActivated(holder: ItemViewHolder, data: Any) {
        if (data is AboutItemInfo) {
            when (data.type) {
                "app_version" -> {
                    // Passes false as the first argument, unlike the check in initData. A non-null
                    // newVersion always wins and opens the dialog, so any error is then ignored;
                    // otherwise the error is toasted, or the default upgrade message if error is
                    // null too.
                    homeViewModel.checkUpgrade(false) { error, newVersion ->
                        var msgHandled = false
                        newVersion?.let {
                            UpgradeDialog(this@AboutActivity, it).show()
                            msgHandled = true
                        }
                        if (!msgHandled) {
                            showToast(error?:getString(R.string.upgrade_default_message))
                        }
                    }
                }
                "user_agreement", "privacy_policy" -> {
                    // Both entries only show a fixed toast and open nothing.
                    showToast("筹建中...")
                }
                "app_info" -> {
                    DeviceInfoActivity.start(this)
                }
                else -> { }
            }
        }
    }

    override fun onFocusLost(holder: ItemViewHolder, data: Any) {
    }

    override fun onFocusGained(holder: ItemViewHolder, data: Any) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initViews() {
        mViewBinding = getBinding() as ActivityAboutBinding
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        mViewBinding.subtitle.text =  String.format(resources.getString(R.string.version_format), AppConfig.getVersionName())
        (getViewModel() as AboutViewModel?)?.loadItems()?.observe(this,
            androidx.lifecycle.Observer {
                // Each emission of the list builds a fresh presenter and adapter, replacing the
                // previous ones; the presenter reports focus and activation back to this activity.
                rowsAdapter = ArrayObjectAdapter(ItemPresenter(R.layout.item_about_layout).apply {
                    setFocusListener(this@AboutActivity)
                })
                rowsAdapter?.addAll(0, it)
                val adapter = ItemBridgeAdapter(rowsAdapter)
                mViewBinding.gridView.apply {
                    this.adapter = adapter
                    postDelayed({
                        this.requestFocus()
                    },  1000)
                }
                // Focused items zoom by the small factor, and the false argument turns the dimmer
                // off.
                FocusHighlightHelper.setupBrowseItemFocusHighlight(adapter, FocusHighlight.ZOOM_FACTOR_SMALL, false)
            }
        )
    }

    override fun getViewModelClass(): Class<*> {
        return AboutViewModel::class.java
    }

    override fun initData() {
        logI("initData","initData 开始检查版本")
        // If the list has not arrived yet, rowsAdapter is null and the new-version mark is
        // skipped. Only index 0 is changed and refreshed through a one-item range notify, and the
        // cast expects that row to be an AboutItemInfo.
        homeViewModel.checkUpgrade { error, newVersion ->
            logI("initData","error: $error, newVersion: $newVersion")
            newVersion?.let {
                rowsAdapter?.get(0)?.let {
                    (it as AboutItemInfo).desc = "有新版本"
                    rowsAdapter?.notifyArrayItemRangeChanged(0, 1)
                }
            }
        }
    }

    companion object {
        fun start(requireContext: Context) {
            requireContext.startActivity(Intent(requireContext, AboutActivity::class.java))
        }
    }
}
