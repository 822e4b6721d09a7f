/*
 * Local name for the library's simple load-more footer view.
 */
package app.widget

typealias LoadMoreView = com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
