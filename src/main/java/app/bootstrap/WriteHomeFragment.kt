/*
 * Builds a letter-writing screen for one schedule: the title and start date arrive as arguments, a
 * header is filled with prompt text chosen by keywords in the title, and a paged list of default
 * letters is loaded below it. The keyword match sets a type code that is handed to
 * WriteLetterActivity on tap and is also mapped to a request category in loadLetters. The current
 * page for each category is kept in PreferenceHelper, so paging resumes across fragment instances
 * and restarts at 1 after the last page. onHandleArguments has to run before onViewCreated, and
 * the header logic has to set type before the first loadLetters call.
 */
package app.bootstrap

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseFragment
import com.melvetro.cdday.future.adapter.LetterAdapter
import com.melvetro.cdday.future.activity.WriteLetterActivity
import com.melvetro.cdday.future.entity.DefaultLetterResp
import com.melvetro.cdday.meet.PreviewActivity
import com.melvetro.cdday.meet.entity.MediaEntity
import kotlinx.android.synthetic.main.fragment_write_home.*

class WriteHomeFragment : BaseFragment() {

    private var title: String = ""
    // Start date from the arguments, 0 when absent; it is forwarded to WriteLetterActivity and
    // used in the birthday prompt.
    private var startDate: Long = 0
    // Set from the title: 1 for someone else's 的生日, 2 for 我的生日, and 3, 4 or 5 for 认识, 在一起 or 喜欢.
    // It stays 0 when nothing matches.
    private var type: Int = 0

    // Assigned in onViewCreated, and loadLetters appends to it, so no load may start before the
    // view is set up.
    private lateinit var adapter: LetterAdapter

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        title = extras.getString("params_schedule_title", "")
        startDate = extras.getLong("params_schedule_start_date", 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)
        rv_letter.layoutManager = layoutManager
        rv_letter.itemAnimator = null
        adapter = LetterAdapter()

        rv_letter.adapter = adapter

        val headerView = LayoutInflater.from(activity).inflate(R.layout.layout_write_home_header, null)
        val vgTips = headerView.findViewById<LinearLayout>(R.id.vg_tips)
        val post1 = headerView.findViewById<FrameLayout>(R.id.post1)
        val post2 = headerView.findViewById<FrameLayout>(R.id.post2)
        // Opens the preview on the two bundled letter images starting at index 0; post2 shows the
        // same pair starting at index 1.
        post1.setOnClickListener {
            PreviewActivity.start(
                activity,
                arrayListOf<MediaEntity>().apply {
                    add(
                        MediaEntity().apply {
                            fromLetter = true
                            // The drawable resource id is stored as a decimal string in localPath.
                            localPath = "${R.drawable.letter_lamb1}"
                        }
                    )
                    add(
                        MediaEntity().apply {
                            fromLetter = true
                            localPath = "${R.drawable.letter_lamb2}"
                        }
                    )
                },
                0
            )
        }
        post2.setOnClickListener {
            PreviewActivity.start(
                activity,
                arrayListOf<MediaEntity>().apply {
                    add(
                        MediaEntity().apply {
                            fromLetter = true
                            localPath = "${R.drawable.letter_lamb1}"
                        }
                    )
                    add(
                        MediaEntity().apply {
                            fromLetter = true
                            localPath = "${R.drawable.letter_lamb2}"
                        }
                    )
                },
                1
            )
        }
        when {
            // This branch is checked first, so any title containing "的生日" but "我的生日" gets this
            // header even if it also contains 认识, 在一起 or 喜欢.
            title.contains("的生日") && !title.contains("我的生日") -> {
                type = 1
                vgTips.addView(
                    TextView(activity).apply {
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50f)
                        text = "写一封信"
                    }
                )
                vgTips.addView(
                    TextView(activity).apply {
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f)
                        // Removing 的生日 leaves only the name. For example, "X的生日" becomes 在X, then
                        // the text from startDate.toBirthdayLabel(), then 生日时寄给TA.
                        text = "在${title.replace("的生日", "")}${startDate.toBirthdayLabel()}生日时寄给TA"
                    }
                )
                vgTips.addView(
                    TextView(activity).apply {
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f)
                        text = "这会是最棒的生日礼物"
                    }
                )
            }
            // A title with more than one of these keywords takes the first match in the order 认识,
            // 在一起, 喜欢, both for type and for the second prompt line.
            title.contains("认识") || title.contains("在一起") || title.contains("喜欢") -> {
                type = when {
                    title.contains("认识") -> {
                        3
                    }
                    title.contains("在一起") -> {
                        4
                    }
                    else -> {
                        5
                    }
                }

                vgTips.addView(
                    TextView(activity).apply {
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50f)
                        text = "写一封信，在第365天收件"
                    }
                )
                vgTips.addView(
                    TextView(activity).apply {
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f)
                        text = when {
                            title.contains("认识") -> {
                                "寄往和TA认识第365天的日子"
                            }
                            title.contains("在一起") -> {
                                "寄往我们在一起第365天的日子"
                            }
                            else -> {
                                "寄往喜欢TA第365天的日子"
                            }
                        }
                    }
                )
                vgTips.addView(
                    TextView(activity).apply {
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f)
                        text = "在未来一起回顾今天的畅想"
                    }
                )
            }
            else -> {
                // Only a title containing 我的生日 gets type 2. Any other title keeps the field's
                // current value, which is 0 on a fresh fragment.
                if (title.contains("我的生日")) {
                    type = 2
                }
                vgTips.addView(
                    TextView(activity).apply {
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f)
                        text = "有什么想对未来自己说的话"
                    }
                )
                vgTips.addView(
                    TextView(activity).apply {
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50f)
                        text = "写一封信"
                    }
                )
                vgTips.addView(
                    TextView(activity).apply {
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f)
                        text = "给未来的自己"
                    }
                )
            }
        }

        // The header is added before any page loads, so it stays at position 0 above the letters.
        adapter.addHeaderView(headerView)
        // Starts writing with the type picked above; a title that matched no keyword passes 0.
        headerView.findViewById<FrameLayout>(R.id.vg_start_write).setOnClickListener {
            AnalyticsUtil.onEvent("start_write_letter")
            WriteLetterActivity.start(activity, type, startDate)
        }

        // Each load-more request fetches whichever page is currently stored for this category.
        this@WriteHomeFragment.smart_refresh.setOnLoadMoreListener {
            loadLetters()
        }
        rv_letter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Start loading the next page once the second-to-last item is visible
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 2) {
                    if (!smart_refresh.isLoading) {
                        smart_refresh.autoLoadMore()
                    }
                }
            }
        })
        // The first page request is made after the when block, so the category already matches the
        // title.
        loadLetters()
    }

    override fun provideLayoutId(): Int = R.layout.fragment_write_home

    @Suppress("UNCHECKED_CAST")
    private fun loadLetters() {
        // The local name shadows the field, which is why the field is read with a qualifier.
        // Example: type 1 or 2 requests category 4, types 3 to 5 request 3, and 0 requests 2.
        val type = when (this@WriteHomeFragment.type) {
            1, 2 -> {
                4
            }
            3, 4, 5 -> {
                3
            }
            else -> {
                2
            }
        }
        // The page is stored per category, for example under the key letter_4_page with a default
        // of 1, so each category pages independently.
        val page = PreferenceHelper.getInt("letter_${type}_page", 1)
        LetterApi.getLetterDefaultNoLogin2(type, page)
            .compose(bindToLifecycle())
            .subscribe(
                { resp ->
                    if (resp.code == Consts.ResponseCode.SUCCESS) {
                        // Example: page 1 with a pageTotal of 3 stores 2 for the next call. On
                        // page 3, load-more is switched off and the stored page goes back to 1.
                        if (page < (resp.data as DefaultLetterResp).pageTotal) {
                            smart_refresh.finishLoadMore(true)
                            PreferenceHelper.putInt("letter_${type}_page", page + 1)
                        } else {
                            smart_refresh.finishLoadMoreWithNoMoreData()
                            smart_refresh.setEnableLoadMore(false)
                            PreferenceHelper.putInt("letter_${type}_page", 1)
                        }

                        // Letters are appended whether or not more pages remain.
                        val data = (resp.data as DefaultLetterResp).dataLetterList
                        adapter.addData(data)
                    } else {
                        // On a failed code or an error the stored page is not advanced, so the
                        // next attempt asks for the same page.
                        smart_refresh.finishLoadMore(false)
                    }
                },
                {
                    smart_refresh.finishLoadMore(false)
                }
            )
    }

    companion object {
        /**
         * Writes the same argument keys that onHandleArguments reads. An empty title matches no
         * keyword, which gives type 0 and category 2.
         */
        fun newInstance(title: String = "", startDate: Long): WriteHomeFragment {
            return WriteHomeFragment().also {
                it.arguments = Bundle().apply {
                    putString("params_schedule_title", title)
                    putLong("params_schedule_start_date", startDate)
                }
            }
        }
    }
}
