/*
 * Shows a swipeable comparison of sale or rent posts whose ids arrive in the launching intent,
 * loading their details through the data agent and handing them to the pager adapter. onCreate
 * must build the adapter before the first fetch, because both fetch callbacks write into it.
 * Removing an item asks for confirmation, drops its id from the in-memory list, reloads the
 * remaining posts and deletes the matching post from the list kept in TinyDB. onStop marks the
 * screen stale, and onResume reloads the stored list and refreshes the visible page.
 */
package com.peltebex.peltebex.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.peltebex.peltebex.R
import com.peltebex.peltebex.adapter.ItemCompareAdapter
import com.peltebex.peltebex.databinding.ActivityItemCompareBinding
import com.peltebex.peltebex.delegate.ItemCompareDelegate
import com.peltebex.peltebex.model.Post
import com.peltebex.peltebex.ui.fragments.data_agents.SaleItemDataAgent
import com.peltebex.peltebex.ui.fragments.data_agents.SaleItemDataAgentImpl
import com.peltebex.peltebex.util.ItemCompareViewPagerUtils
import com.peltebex.peltebex.util.TinyDB
import com.peltebex.peltebex.util.Utils

class ItemCompareActivity : AppCompatActivity(), ItemCompareDelegate {
    private lateinit var binding: ActivityItemCompareBinding
    private lateinit var saleItemDataAgent: SaleItemDataAgent
    private lateinit var itemCompareAdapter: ItemCompareAdapter
    private lateinit var tinyDB: TinyDB
    /**
     * Page the pager showed last; the page callback compares it with the newly selected page and
     * skips the check while it is -1.
     */
    private var currentPosition = 0
    /**
     * Set in onStop and cleared in onResume, so a refresh happens only after the activity has been
     * stopped.
     */
    private var needsRefresh = false
    private var compareItems = arrayListOf<String>()
    private var saleRentType = 2
    /**
     * Reloaded from TinyDB in each onResume, so removals edit the latest stored list rather than a
     * copy from creation time.
     */
    private var savedCompareItems = arrayListOf<Post>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityItemCompareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tinyDB = TinyDB(applicationContext)
        saleItemDataAgent = SaleItemDataAgentImpl(this)
        // With no extras this falls back to an empty list, and fetchItems still requests details
        // for it.
        compareItems = intent?.extras?.getStringArrayList("EXTRA_COMPARE_ITEM") ?: arrayListOf()
        // The fallback of 2 applies only when extras are null; when extras exist without this key,
        // Bundle.getInt returns 0, which fetchItems treats as rent.
        saleRentType = intent?.extras?.getInt("EXTRA_SALE_RENT_TYPE") ?: 2

        // Order matters: fetchItems below uses itemCompareAdapter, which is lateinit and is
        // created only here.
        setupViewPager()
        setupClickListeners()
        fetchItems(compareItems, saleRentType, false)
    }

    /**
     * canMove is forwarded to the adapter unchanged: false for the first load and true for the
     * reload after a removal.
     */
    private fun fetchItems(compareItems: ArrayList<String>, type: Int, canMove: Boolean) {
        binding.progressBar.visibility = View.VISIBLE
        // Only 2 loads sale details; every other value loads rent details.
        if (type == 2) {
            saleItemDataAgent.getSaleItemDetail(compareItems, { posts ->
                binding.progressBar.visibility = View.GONE
                itemCompareAdapter.setPosts(posts, canMove)
            }, {
                binding.progressBar.visibility = View.GONE
                // On failure the spinner is hidden and the message passed to the error callback is
                // shown in a dialog.
                Utils.showMessageDialog(this, it)
            })
        } else {
            saleItemDataAgent.getRentItemDetail(compareItems, { posts ->
                binding.progressBar.visibility = View.GONE
                itemCompareAdapter.setPosts(posts, canMove)
            }, {
                binding.progressBar.visibility = View.GONE
                Utils.showMessageDialog(this, it)
            })
        }
    }

    private fun setupViewPager() {
        // The adapter gets this activity, which implements ItemCompareDelegate, together with the
        // sale/rent type read in onCreate.
        itemCompareAdapter = ItemCompareAdapter(this, saleRentType)
        binding.vpItemCompare.apply {
            adapter = itemCompareAdapter
            itemCompareAdapter.setViewPager(this)
            ItemCompareViewPagerUtils(this).setUp()
            currentPosition = this.currentItem
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // When the user swipes from page 0 to page 1, updatePlayState(true, 0) runs
                    // for the page being left, and the saved position then becomes 1.
                    if (currentPosition != -1 && currentPosition != position) {
                        itemCompareAdapter.updatePlayState(true, currentPosition)
                    }
                    currentPosition = position
                }
            })
        }
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Puts the same extra keys that onCreate reads back.
     */
    fun createIntent(context: Context, itemList: ArrayList<String>, saleRantType: Int): Intent {
        return Intent(context, ItemCompareActivity::class.java).apply {
            putStringArrayListExtra("EXTRA_COMPARE_ITEM", itemList)
            putExtra("EXTRA_SALE_RENT_TYPE", saleRantType)
        }
    }

    override fun onItemSelected(id: String) {
        // The message text depends on the language setting read from TinyDB, while the title and
        // buttons use fixed strings.
        val msg = if (Utils.isEnglishCulture(tinyDB)) getString(R.string.msg_remove_compare_list_en) else getString(R.string.msg_remove_compare_list_mm)
        AlertDialog.Builder(this, R.style.MyDialogTheme)
            .setCancelable(true)
            .setTitle(getString(R.string.title_remove_item))
            .setMessage(Utils.fromHtml(msg))
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                // Remove selected item from compareItems
                compareItems.remove(id)
                // Reloads only the ids that remain, with canMove set to true.
                fetchItems(compareItems, saleRentType, true)
                // Remove selected item from saving compareItems
                for (index in 0 until savedCompareItems.size) {
                    // The stored list is written back only when a post with this id is found. The
                    // break stops after the first match, so removeAt never shifts indices inside a
                    // running loop.
                    if (id == savedCompareItems[index].postId) {
                        savedCompareItems.removeAt(index)
                        tinyDB.putCompareItemList(savedCompareItems)
                        break
                    }
                }
                dialog.dismiss()
                // When compareItems is empty, close compare activity
                if (compareItems.isEmpty()) {
                    finish()
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first resume too, so savedCompareItems is filled before any removal
        // dialog can be confirmed.
        savedCompareItems = tinyDB.compareItemList
        // Refresh the current page when coming back to this activity
        if (needsRefresh) {
            itemCompareAdapter.refreshItem(binding.vpItemCompare.currentItem)
            needsRefresh = false
        }
    }

    override fun onStop() {
        super.onStop()
        // For updating the latest info and keeping whenever leaving this activity
        tinyDB.putCompareItemList(tinyDB.compareItemList)
        // The next onResume will then refresh the current page.
        needsRefresh = true
    }
}
