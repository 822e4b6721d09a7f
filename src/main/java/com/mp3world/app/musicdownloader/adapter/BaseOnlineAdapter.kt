/*
 * Song row adapter on BaseQuickAdapter with the load-more module. Each row shows the title over
 * the artist and a play button labelled by the song's isPlaying flag. The small wrappers forward
 * load-more calls to the module. getFragmentTag and retry look up the BaseSearchFragment whose
 * view holds the list.
 */
package com.mp3world.app.musicdownloader.adapter

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Song
import app.ui.fragment.BaseSearchFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.music.freemp3.musicdownloader.R

open class BaseOnlineAdapter : BaseQuickAdapter<Song, BaseViewHolder>(R.layout.item_song), LoadMoreModule {
    init {
        // Without this registration the child-click listener never fires for the play button.
        addChildClickViewIds(R.id.btn_play)
    }

    override fun convert(holder: BaseViewHolder, item: Song) {
        holder.setText(R.id.tv_title, item.title + "\n" + item.artist).setText(R.id.btn_play, if (item.isPlaying) R.string.playing else R.string.play)
    }

    /**
     * The list must be attached inside a BaseSearchFragment's view, or the lookup throws.
     */
    private fun fragment() = FragmentManager.findFragment<BaseSearchFragment>(recyclerView)

    fun getFragmentTag() = fragment().getFragmentTag()

    fun retry() = fragment().run { search(keyword) }

    fun setEnableLoadMore(enable: Boolean) {
        loadMoreModule.isEnableLoadMore = enable
    }

    fun setLoadMoreView(view: BaseLoadMoreView) {
        loadMoreModule.loadMoreView = view
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener, recyclerView: RecyclerView) = loadMoreModule.setOnLoadMoreListener(listener)

    fun loadMoreEnd(gone: Boolean) = loadMoreModule.loadMoreEnd(gone)

    fun loadMoreComplete() = loadMoreModule.loadMoreComplete()

    fun loadMoreFail() = loadMoreModule.loadMoreFail()
}
