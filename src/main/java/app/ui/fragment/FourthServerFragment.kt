/*
 * Numbered paging over its own repository. loadSearchResults sets the keyword and starts again at
 * page 1. loadNextPage raises the counter first, and its callback restores the counter if the
 * request fails.
 */
package app.ui.fragment

import app.network.FourthServerRepository

class FourthServerFragment : BaseSearchFragment() {
    private val fourthServerRepository = FourthServerRepository()
    var pageNumber = 1
    override fun getFragmentTag(): String = "FourthServerFragment"

    override fun loadNextPage() {
        pageNumber++
        fourthServerRepository.loadSongs(FourthServerLoadMoreCallback(this), getFragmentTag(), pageNumber)
    }

    override fun loadSearchResults(keyword: String) {
        fourthServerRepository.keyword = keyword
        pageNumber = 1
        fourthServerRepository.loadSongs(FourthServerInitialLoadCallback(this), getFragmentTag(), pageNumber)
    }

    override fun clearViews() {
    }
}
