/*
 * Shows a web page inside the screen. The factory copies the launching intent's extras into the
 * fragment's arguments, and bindView finds the header, the web view and the back button.
 * onViewCreated then reads the URL from those arguments and loads it with JavaScript on. The back
 * button finishes the host activity, and the web view is destroyed when the fragment's view goes
 * away.
 */
package cn.daltefen.solbevia.ui.activity.beian

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import cn.daltefen.solbevia.R
import cn.daltefen.solbevia.base.BaseFragment

/**
 * 备案网页
 */
class WebBeianFragment : BaseFragment() {
    private var webView: WebView? = null
    private var topContainer: ViewGroup? = null

    companion object Factory {
        fun create(intent: Intent): WebBeianFragment {
            val fragment = WebBeianFragment()
            // Copies the intent's extras, so the KEY_URL string read in onViewCreated travels with
            // them.
            fragment.arguments = Bundle(intent.extras)
            return fragment
        }
    }

    override fun bindView(view: View?) {
        super.bindView(view)
        // Views are looked up through the fragment's own view rather than the parameter, and every
        // later use goes through a null-safe call.
        topContainer = this.view?.findViewById(R.id.fl_top)
        webView = this.view?.findViewById(R.id.webView)
        this.view?.findViewById<ImageView>(R.id.top_back)?.setOnClickListener {
            finishActivity()
        }
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_web_beian

    override fun initImmersionBar() {
        mImmersionBar.titleBar(topContainer).statusBarDarkFontOrAlpha(true).init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a KEY_URL string, the web view is left unconfigured and shows nothing.
        val url = arguments?.getString("KEY_URL") ?: return
        webView?.apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this web view instead of handing
            // it to another app.
            webViewClient = WebViewClient()
        }
        webView?.loadUrl(url)
    }
}
