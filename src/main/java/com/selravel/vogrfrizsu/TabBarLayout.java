/*
 * Builds a bottom tab bar from a list of tab descriptions and switches fragments inside one
 * container when a tab is tapped. init creates one equally wide TabItemView per entry and clicks
 * the first. Each click hides the current fragment, then either creates, caches and adds the
 * target fragment or shows the cached one. It then refreshes every tab's selected look.
 * mCurrentItem, mCurrentFragment and fragmentMap carry this state between clicks, and
 * onActivityResult is forwarded to the fragment being shown.
 */
package com.selravel.vogrfrizsu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dnqdgizixk.dktghsqdri.PMVA;
import com.exrliratewd.ozoeltbuosfi.PMSQ;
import com.sgihpoy.nzilxhlo.PMUJ;
import com.xifdfr.vgnjbi.PMUZ;
import com.yejsymzu.ylyxgqx.PMRY;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabBarLayout extends LinearLayout {

    /**
     * Fragments created so far, keyed by tab position; filled lazily on first selection and
     * cleared by init.
     */
    private Map<Integer, PMSQ> fragmentMap = new HashMap<>();
    private FragmentManager fragmentManager;

    private PMSQ mCurrentFragment;

    /**
     * -1, not 0, before each init, so the automatic click on the first tab in init is not ignored
     * as a repeat.
     */
    private int mCurrentItem = -1;

    public TabBarLayout(Context context) {
        this(context, null);
    }

    public TabBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Lets tab items draw outside their own bounds.
        setClipChildren(false);
        setBackgroundColor(Color.WHITE);
        // Bar height is 55dp, anchored to the bottom of the parent.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, PMUJ.dp2px(55));
        layoutParams.gravity = Gravity.BOTTOM;
        setLayoutParams(layoutParams);
    }

    public void init(List<PMUZ> tabList, FragmentManager fragmentManager, int resId) {
        if (getContext() == null) {
            return;
        }
        this.fragmentManager = fragmentManager;
        // Resets selection state so init can run again with a new list. mCurrentFragment is kept,
        // so the first click afterwards hides the fragment that was showing.
        mCurrentItem = -1;
        fragmentMap.clear();
        removeAllViews();
        if (tabList != null) {
            for (int i = 0; i < tabList.size(); i++) {
                TabItemView tabItemView = new TabItemView(getContext());
                PMUZ tabBean = tabList.get(i);
                tabItemView.init(tabBean);
                // Copied into a final local so the lambda captures this tab's index rather than
                // the loop variable.
                final int position = i;
                tabItemView.setOnClickListener(v -> {
                    // Tapping the tab that is already selected does nothing.
                    if (mCurrentItem == position) {
                        return;
                    }
                    mCurrentItem = position;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (mCurrentFragment != null) {
                        transaction.hide(mCurrentFragment);
                    }
                    PMSQ targetFragment = fragmentMap.get(position);
                    // First visit creates the fragment and adds it to container resId; later
                    // visits only show it, so hidden fragments are kept rather than recreated.
                    if (targetFragment == null) {
                        targetFragment = getFragmentByName(tabBean.clzName, tabBean.pageKey);
                        fragmentMap.put(position, targetFragment);
                        transaction.add(resId, targetFragment);
                    } else {
                        transaction.show(targetFragment);
                    }
                    mCurrentFragment = targetFragment;
                    // Publishes the selected page key in a static field for other code to read.
                    PMRY.currentTabKey = mCurrentFragment.getPageKey();
                    updateSelected();
                    // commit schedules the transaction; the tab look is already updated before it
                    // runs.
                    transaction.commit();
                });
                // Zero width with weight 1 splits the bar evenly, e.g. 4 tabs get a quarter of the
                // width each.
                LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                addView(tabItemView, layoutParams);
            }
            if (getChildCount() > 0) {
                // Selects the first tab through the same listener path as a tap.
                getChildAt(0).callOnClick();
            }
        }
    }

    /**
     * Any failure falls back to a new PMVA with no page key. Failures include an unknown class, a
     * class without an accessible no-arg constructor and a result that is not a PMSQ. A route
     * whose navigation returns null also falls back, because setPageKey then throws.
     */
    private PMSQ getFragmentByName(String className, String pageKey) {
        try {

            // Names starting with "/" are ARouter paths, others are class names
            if (className.startsWith("/")) {
                PMSQ fragment = (PMSQ) ARouter.getInstance().build(className).navigation();
                fragment.setPageKey(pageKey);
                return fragment;
            } else {
                Class<?> clz = Class.forName(className);
                PMSQ fragment = (PMSQ) clz.newInstance();
                fragment.setPageKey(pageKey);
                return fragment;
            }

        } catch (Exception e) {
            return new PMVA();
        }
    }

    private void updateSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            // Casts every child, so this relies on init having added only TabItemView children.
            TabItemView itemView = ((TabItemView) getChildAt(i));
            itemView.onSelectChange(mCurrentItem == i);
        }
    }

    /**
     * Only the fragment currently shown receives the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
