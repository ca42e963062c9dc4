/*
 * Supplies fragments to a ViewPager and builds a custom view for each tab. addFragment appends a
 * fragment and its title to two parallel lists, and getItem, getCount, getPageTitle and getTabView
 * all read those lists by the same position, so pages must be added before the pager or tab layout
 * asks for them. getTabView inflates a tab layout, shows the title's first word and picks an icon
 * by matching that word case-insensitively.
 */
package com.taldatia.alldownloader.downloadmanger.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import org.mabrowsers.smbrowserma.R
import java.util.regex.Pattern

class ViewPagerAdapter(val context: Context, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {
    /**
     * This list and fragmentName stay the same length because only addFragment appends to them,
     * and it adds to both together.
     */
    private val listOfFragments = ArrayList<Fragment>()
    private val fragmentName = ArrayList<String>()
    override fun getItem(position: Int): Fragment {
        return listOfFragments[position]
    }

    fun addFragment(fragment: Fragment, name: String) {
        listOfFragments.add(fragment)
        fragmentName.add(name)
    }

    override fun getCount(): Int {
        return listOfFragments.size
    }

    /**
     * The position must be below getCount, or the list access throws.
     */
    fun getTabView(position: Int): View {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.catagory_tablayout, null)
        val tabName: TextView = v.findViewById<View>(R.id.tabName) as TextView
        // Splitting on a single space keeps only the first word, so "TV Shows" becomes "TV" and
        // gets the tv_movies icon; a title that starts with a space yields an empty word.
        val tabTxt = fragmentName[position].split(Pattern.compile(" "))[0]
        tabName.text = tabTxt
        val tabIcon: ImageView = v.findViewById<View>(R.id.tabIcon) as ImageView
        if (tabTxt.equals("news", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.news)
        } else if (tabTxt.equals("music", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.music)
        } else if (tabTxt.equals("sports", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.sports)
        } else if (tabTxt.equals("tv", ignoreCase = true) or tabTxt.equals(
                "movies",
                ignoreCase = true
            )
        ) {
            tabIcon.setImageResource(R.drawable.tv_movies)
        } else if (tabTxt.equals("tech", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.tech)
        } else if (tabTxt.equals("gaming", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.gaming)
        } else if (tabTxt.equals("travel", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.travel)
        } else if (tabTxt.equals("kids", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.kids)
        } else if (tabTxt.equals("lifestyle", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.lifestyle)
        } else if (tabTxt.equals("comedy", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.comedy)
        } else if (tabTxt.equals("animals", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.animals)
        } else if (tabTxt.equals("media", ignoreCase = true)) {
            tabIcon.setImageResource(R.drawable.media)
        } else {
            // Any word not listed above, including an empty one, gets this default icon.
            tabIcon.setImageResource(R.drawable.all)
        }
        return v
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Returns the full title, while getTabView shows only its first word.
        return fragmentName[position]
    }
}
