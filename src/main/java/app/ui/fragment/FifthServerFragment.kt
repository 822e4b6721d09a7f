/*
 * Search source paged by number. A new query resets to page 1. Each load-more raises the page
 * before the request, and the load-more callback lowers it again on error.
 */
package app.ui.fragment

import app.network.FifthServerRepository

class FifthServerFragment : BaseSearchFragment() {
    private val fifthServerRepository = FifthServerRepository()
    var pageNumber = 1
    override fun getFragmentTag(): String = "FifthServerFragment"

    override fun loadNextPage() {
        pageNumber++
        fifthServerRepository.loadSongs(FifthServerLoadMoreCallback(this), getFragmentTag(), pageNumber)
    }

    override fun loadSearchResults(keyword: String) {
        fifthServerRepository.keyword = keyword
        pageNumber = 1
        fifthServerRepository.loadSongs(FifthServerInitialLoadCallback(this), getFragmentTag(), pageNumber)
    }

    override fun clearViews() {
    }
}
