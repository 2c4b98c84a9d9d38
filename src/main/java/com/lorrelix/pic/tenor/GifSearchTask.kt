/*
 * Runs one GIF search round for the view. GIF results are always requested, and suggestions only
 * on a fresh search, both concurrently. The GIF list is then appended or replaced, paging state
 * and tracking are updated, and the searching flag is cleared before any suggestions are applied.
 * nextPos is the paging cursor shared with the request, and an empty value ends load-more.
 */
package com.lorrelix.pic.tenor

import android.view.View
import com.lorrelix.api.model.TenorResp
import com.lorrelix.api.model.fromSearchResult
import com.lorrelix.baselibrary.utils.EventTracker
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** GIF 搜索：gif 与建议并发拉取，先更新 gif 列表并清 searching，再更新建议列表。
 *  建议为空或出错时改用本地热词。 */
suspend fun GifSearchView.runGifSearch(searchWord: String, loadMore: Boolean) {
    // coroutineScope returns only after both async requests finish, and cancelling the caller
    // cancels both.
    coroutineScope {
        val gifDef = async { requestGifSearch(searchWord) }
        // 加载更多时不拉建议
        val sugDef: Deferred<TenorResp<String>?>? =
            if (!loadMore) async { requestSearchSuggestions(searchWord) } else null

        try {
            // A null response makes !! throw, which lands in the outer catch that marks load-more
            // as failed.
            val resp = gifDef.await()!!
            // A missing cursor becomes empty, which later ends paging.
            nextPos = resp.next ?: ""
            showAdapter.emptyView?.visibility = View.VISIBLE
            val gifInfoList = resp.results.map { it.fromSearchResult() }
            if (loadMore) {
                showAdapter.addData(gifInfoList)
            } else {
                showAdapter.setNewData(gifInfoList)
                binding.gifShowIv.scrollToPosition(0)
                // 只保存有结果的搜索词
                if (gifInfoList.isNotEmpty()) addRecentSearch(searchWord)
            }
            try {
                val size = resp.results.size
                if (size < pageSize) {
                    // 不足一页，说明没有更多
                    nextPos = ""
                    // Here size is below pageSize, so size % pageSize equals size: 7 results with
                    // pageSize 20 report 7.
                    EventTracker(context)
                        .setEvent("gif_search")
                        .addArgument("search_count", (size % pageSize).toString())
                        .send()
                } else {
                    EventTracker(context)
                        .setEvent("gif_search")
                        .addArgument("search_count", pageSize.toString())
                        .send()
                }
            } catch (e: Exception) {
                // If tracking throws, the cursor is also cleared, so load-more ends.
                nextPos = ""
            }
            // An empty cursor reports the end of the data, and any other value lets the adapter
            // request another page.
            if (nextPos.isNullOrEmpty()) showAdapter.loadMoreEnd() else showAdapter.loadMoreComplete()
            binding.searchPb.visibility = View.GONE
        } catch (e: Exception) {
            showAdapter.loadMoreFail()
            binding.searchPb.visibility = View.GONE
            EventTracker(context)
                .setEvent("gif_search")
                .addArgument("search_count", e.message ?: "failed")
                .send()
        }
        // This is cleared after both success and failure, and before waiting on suggestions, so a
        // slow suggestion call does not keep it set.
        searching = false

        // sugDef is null on load-more, so paging leaves the suggestion list untouched.
        sugDef?.let {
            try {
                val sugResp = it.await()!!
                val sugList = sugResp.results
                if (!sugList.isNullOrEmpty()) {
                    titleAdapter.setNewData(sugResp.results)
                    binding.tenorHotRv.scrollToPosition(0)
                } else {
                    // 建议为空：改用本地热词
                    showSuggestions()
                }
            } catch (e: Exception) {
                // 建议失败：同样改用本地热词
                showSuggestions()
            }
        }
    }
}

/** 刷新本地热词，放入建议列表并滚回顶部 */
private fun GifSearchView.showSuggestions() {
    loadSuggestions()
    titleAdapter.setNewData(suggestions)
    binding.tenorHotRv.scrollToPosition(0)
}
