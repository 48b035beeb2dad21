/*
 * Shows a web page in a WebView, with a toolbar whose title follows the page title and a progress
 * value bound to the page load progress. initView sets up the status bar and back button, then
 * configures the WebView and loads the URL taken from the hosting activity's intent. Back presses
 * go to webGoBack, which steps back through the page history unless the previous entry matches the
 * current one once everything from the last '#' is cut off. onDestroy detaches and destroys the
 * WebView.
 */
package com.cyrelia.camera_otg.common.web

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cyrelia.camera_otg.R
import com.cyrelia.camera_otg.databinding.FragmentWebBinding
import com.cyrelia.camera_otg.global.Constant
import com.cyrelia.framework.base.fragment.BaseBindFragment
import com.gyf.immersionbar.ImmersionBar

class WebFragment : BaseBindFragment<FragmentWebBinding, WebViewModel>() {

    companion object {

        /**
         * Puts the URL into the fragment arguments, but the url field reads the activity intent
         * under the same key, not these arguments.
         */
        fun newInstance(url: String): WebFragment {
            return WebFragment().also {
                it.arguments = Bundle().apply {
                    putString(Constant.Key.URL, url)
                }
            }
        }
    }

    ///////////////////////////////////////////////////////
    // 属性
    ///////////////////////////////////////////////////////
    private val url by lazy { requireActivity().intent.getStringExtra(Constant.Key.URL) ?: "" }
    /**
     * Kept so webGoBack and onDestroy can reach the view; null until initView runs.
     */
    private var webview: WebView? = null

    ///////////////////////////////////////////////////////
    // 方法
    ///////////////////////////////////////////////////////

    override fun getLayoutId(): Int {
        return R.layout.fragment_web
    }

    override fun initView(binding: FragmentWebBinding, viewModel: WebViewModel) {
        // 沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(binding.toolbar)
            .init()
        // 按钮初始化
        binding.toolbar.setNavigationOnClickListener {
            // Sends the toolbar arrow through the activity's back dispatcher, the same path a
            // system back press takes.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // web view 初始化
        webview = binding.webview
        // initWebView must run before loadUrl so the settings and clients apply to the first load.
        webview?.let {
            initWebView()
            it.loadUrl(url)
        }
    }

    /**
     * 初始化web view
     */
    private fun initWebView() {
        webview?.apply {
            // 支持缩放
            settings.setSupportZoom(true)
            // 设置可以对网页内容进行缩放
            settings.builtInZoomControls = true
            // 隐藏默认缩放按钮
            settings.displayZoomControls = false
            // A wide viewport with overview mode fits pages laid out wider than the screen to the
            // view width.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            // 设置和JavaScript的交互
            settings.javaScriptEnabled = true
            // 设置是否使用数据库
            settings.databaseEnabled = true
            // 设置是否打开DOM Storage功能
            settings.domStorageEnabled = true
            // 如果url还有disableCache=1的参数,则禁用缓存
            if (this@WebFragment.url.contains("disableCache=1"))
                settings.cacheMode = WebSettings.LOAD_NO_CACHE

            // 重写webview client
            webViewClient = object : WebViewClient() {
                // Runs on every finished load, so the toolbar title tracks in-page navigation; a
                // null title keeps the previous one.
                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // 从网页中获取到标题并显示
                    view.title?.let { title ->
                        binding.title = title
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // The default result lets the WebView load every link itself instead of
                    // handing it to another app.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }

            // 重写web chrome client
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // newProgress runs from 0 to 100 and is written straight into the binding.
                    binding.progress = newProgress
                }
            }
        }

    }

    /**
     * 剪切webview网址
     * @param url url
     */
    private fun cutUrl(url: String): String {
        return if (url.isNotBlank()) {
            val lastIndexOf = url.lastIndexOf('#')
            if (lastIndexOf == -1) {
                url
            } else {
                url.substring(0, lastIndexOf)
            }
        } else {
            url
        }
    }


    /**
     * 返回网页
     * @return 是否可以返回
     */
    private fun webGoBack(): Boolean {
        // Returns true when the WebView stepped back, and false when the back press was not
        // handled here.
        webview?.let { wv ->
            //如果能够后退
            if (wv.canGoBack()) {
                try { //当获取这个对象没有错误时,则继续后退操作
                    val backForwardList = wv.copyBackForwardList()
                    val currentIndex = backForwardList.currentIndex
                    Log.d(
                        frTag,
                        "WebBackForwardList currentIndex = $currentIndex"
                    )
                    // Index 0 has no earlier entry to compare with, so it goes straight to goBack.
                    if (currentIndex > 0) {
                        val currentItem = backForwardList.currentItem
                        val currentUrl = currentItem!!.url
                        val previousUrl = backForwardList.getItemAtIndex(currentIndex - 1).url
                        // Two hash routes under the same base URL count as one page, so back is
                        // left to the host instead of stepping through the routes.
                        if (cutUrl(previousUrl) == cutUrl(currentUrl)) {
                            //从链接 http://localhost:8080/merchant/#/adds?id=7&name=13
                            //到链接 http://localhost:8080/merchant/#/adds /此时如果canGoBack为true则继续后退， 一直后退判断地址直到不相同，canGoBack才为false
                            Log.d(
                                frTag,
                                "---------->previous url equals current url go to finish<----------"
                            )
                            Log.d(
                                frTag,
                                "previous url = " + previousUrl + " \ncurrent url = " + currentUrl
                            )
                            return false
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while reading the history is only logged, and goBack still runs.
                    Log.e(tag, e.message, e)
                }
                wv.goBack()
                return true
            }
        }
        return false
    }

    ///////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////
    override fun onBackPressed(): Boolean {
        // The boolean from webGoBack is what the base fragment gets as the result of this back
        // press.
        return webGoBack()
    }

    /**
     * 解决webview不消毁引发的内存泄漏
     */
    override fun onDestroy() {
        // Runs before super.onDestroy; nothing happens if initView never set the view.
        webview?.apply {
            (this.parent as? ViewGroup)?.removeView(this) // 1、取消关联
            this.loadUrl("about:blank") // 2、加载空内容
            this.destroy()
        }
        super.onDestroy()
    }
}
