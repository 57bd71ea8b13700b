/*
 * Hosts a single WebBeianFragment and builds it from the launching intent, so the intent's extras,
 * including the page URL, reach the fragment as arguments.
 */
package cn.daltefen.solbevia.ui.activity.beian

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity

/**
 * 备案网页
 */
class WebBeianActivity : SingleFragmentActivity<WebBeianFragment>() {

    override fun createFragmentInstance(): WebBeianFragment {
        return WebBeianFragment.Factory.create(intent)
    }

    override fun getFragmentClass(): Class<WebBeianFragment> {
        return WebBeianFragment::class.java
    }
}
