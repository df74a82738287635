package app.disguise.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.FakeIconModel
import app.nativead.NativeAdBinder
import com.alroren.bvr.MyApplication
import com.alroren.camera.videorecorder.bvr.R
import com.google.android.gms.ads.nativead.NativeAdView
import model.IconCategory

class CategoryAdapter(
    val context: Context,
    val categories: ArrayList<IconCategory>,
    @JvmField
    val onCategorySelected: (FakeIconModel) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    val adViewType = 1
    /**
     * This is read once at construction. Selections update it in memory only and never write it
     * back here.
     */
    @JvmField
    var currentIcon: String = context.getSharedPreferences("AutoReply", Context.MODE_PRIVATE)
        ?.getString("current_icon", ".DefaultIcon") ?: ".DefaultIcon"
    val UPDATE_ICON_SELECT = "UPDATE_ICON_SELECT" // Tên payload cho thay đổi icon
    /** UPDATE_ICON_SELECT under the name IconSelectHandler reads. */
    @JvmField
    val updateIconPayload = UPDATE_ICON_SELECT

    /**
     * Premium users see no ads. Otherwise positions 0, 3, 6 and so on use the ad layout. With 7
     * categories that is rows 0, 3 and 6.
     */
    override fun getItemViewType(position: Int): Int {
        if(MyApplication.premiumState.isPremium()){
            return 0
        }
        // Hiển thị quảng cáo ở vị trí idx % 3 == 0
        return if (position % 3 == 0) adViewType else 0
    }

    /**
     * Ad rows still show a category and are not extra items, so the count equals the category
     * count.
     */
    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return if (viewType == adViewType) {
            // Nếu là quảng cáo, dùng layout có quảng cáo
            val adView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_ads, parent, false)
            AdCategoryViewHolder(adView)
        } else {
            // Nếu là category bình thường, dùng layout item_category
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category, parent, false)
            CategoryViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        if (getItemViewType(position) == adViewType) {
            // Nếu là quảng cáo, tải quảng cáo mới vào
            NativeAdBinder.populateNativeAdWithCache(context, (holder as AdCategoryViewHolder).adView, 10)
        }

        // Gán dữ liệu category (cả dòng có quảng cáo)
        val category = categories[position]
        holder.titleView.text = category.name

        // Every full bind builds a new layout manager and child adapter for the row.
        holder.iconRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val adapter = FakeIconAdapter(
            context,
            this,
            category.icons,
            // Sets currentIcon, refreshes every row's selection mark and emits the icon.
            @Suppress("UNCHECKED_CAST")
            (IconSelectHandler(category, this) as (Int) -> Unit)
        )
        holder.iconRecyclerView.adapter = adapter
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // 1. Không có payload: bind đầy đủ
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // 2. XỬ LÝ payload để cập nhật hiệu quả
            for (payload in payloads) {
                if (payload == UPDATE_ICON_SELECT) {
                    // Chỉ cần báo cho adapter con cập nhật
                    val fakeAdapter = holder.iconRecyclerView.adapter as FakeIconAdapter
                    // Every icon in this row is rebound so that its selected state can follow
                    // currentIcon.
                    fakeAdapter.notifyItemRangeChanged(0, fakeAdapter.itemCount,UPDATE_ICON_SELECT)
                }
            }
        }
    }

    open class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.categoryTitle)!!
        val iconRecyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerViewIcons)!!
    }

    inner class AdCategoryViewHolder(itemView: View) : CategoryViewHolder(itemView) {
        val adView: NativeAdView = itemView.findViewById<NativeAdView>(R.id.ad_view)!!
    }
}
