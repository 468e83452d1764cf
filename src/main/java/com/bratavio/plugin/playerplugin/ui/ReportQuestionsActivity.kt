/*
 * Shows a QR code that links to a feedback page carrying this device's identifiers, along with the
 * device number and app version, and uploads logs when the action button is clicked. The URL is
 * built once in initViews, encoded by ZXing into a 500×500 bit matrix and turned into a bitmap by
 * qrBitmap.
 */
package com.bratavio.plugin.playerplugin.ui

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import com.bratavio.plugin.playerplugin.R
import app.binding.CardGroupBinding as ActivityReportQuestionBinding
import com.bratavio.plugin.playerplugin.logic.network.ApiService
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import app.sync.AppInfo
import app.sync.NetworkInfo2
import config.AppConfig
import java.net.URLEncoder
import app.logupload.LogManager as LogReporter

class ReportQuestionsActivity : BaseActivity() {

    private lateinit var mViewBinding: ActivityReportQuestionBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_report_question
    }

    override fun initViews() {

        mViewBinding = getBinding() as ActivityReportQuestionBinding

        // Model, device number, IP and MAC are added to the feedback page link as query values,
        // each URL-encoded as UTF-8. Address and netBand are fixed strings.
        val urlEncode = ApiService.OTT_HTTP_URL + "feedback.html" + "?model=${encode(AppInfo.getModel())}" +
                "&dnum=${encode(AppInfo.getDnum())}" +
                "&ip=${encode(NetworkInfo2.getIpAddress2(applicationContext))}" +
                "&mac=${encode(NetworkInfo2.getDeviceMac(applicationContext))}" +
                "&address=${encode("上海市")}" +
                "&netBand=${encode("联通")}"

        // ZXing scales the code up to fill the requested 500×500 matrix, so the bitmap is 500
        // pixels on each side.
        qrBitmap(QRCodeWriter().encode(urlEncode, BarcodeFormat.QR_CODE, 500, 500)).let { bitmair ->
            mViewBinding.posterImage.setImageBitmap(bitmair)
        }
        mViewBinding.titleView.text = "设备ID:" + AppInfo.getDnum()
        mViewBinding.durationView.text = getString(R.string.version_format, AppConfig.getVersionName())
        mViewBinding.actionButton.setOnClickListener {
             onReportClick(it)
        }
    }

    private fun onReportClick(view: View) {
        // Delegates to LogReporter.instance; nothing in this method reports success or failure.
        LogReporter.instance.uploadLog()
    }

    companion object {
        fun start(requireContext: Context) {
            requireContext.startActivity(Intent(requireContext, ReportQuestionsActivity::class.java))
        }
    }
}

/**
 * Uses form-style encoding, so spaces become "+" and non-ASCII text becomes UTF-8 percent escapes.
 */
private fun encode(value: String?): String = URLEncoder.encode(value, "UTF-8")

/** A QR matrix drawn as a bitmap: set modules black, the rest white. */
private fun qrBitmap(matrix: com.google.zxing.common.BitMatrix): android.graphics.Bitmap {
    val w = matrix.width
    val h = matrix.height
    // Pixels are row-major: index i maps to column i % w and row i / w, so with w = 500, index
    // 1203 is column 203, row 2.
    val pixels = IntArray(w * h) { if (matrix.get(it % w, it / w)) android.graphics.Color.BLACK else android.graphics.Color.WHITE }
    return android.graphics.Bitmap.createBitmap(pixels, w, h, android.graphics.Bitmap.Config.ARGB_8888)
}
