/*
 * One tab cell inflated from item_tab, holding a label and an icon. init stores the tab
 * description and sets the label. onSelectChange then swaps the icon and text color between the
 * description's selected and normal values.
 */
package com.selravel.vogrfrizsu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxbc.translate.dcfyq.base.R;
import com.xifdfr.vgnjbi.PMUZ;

public class TabItemView extends RelativeLayout {
    private TextView mTextView;
    private ImageView mImageView;

    private PMUZ mTabBean;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Attaches the layout to this view, so the two lookups below search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_tab, this);
        mTextView  = findViewById(R.id.tab_msg);
        mImageView = findViewById(R.id.tab_image);
    }

    public void init(PMUZ tabBean){
        mTabBean = tabBean;
        // The bean is stored before this check, so a tab with an empty label still gets its icons
        // and colors on selection changes.
        if (mTabBean == null || TextUtils.isEmpty(tabBean.txt)){
            return;
        }
        if (mTextView != null){
            mTextView.setText(tabBean.txt);
        }
    }

    /**
     * Requires init with a non-null bean first, since mTabBean is dereferenced without a check.
     */
    public void onSelectChange(boolean select){
        if (select){
            if (mImageView != null){
                mImageView.setImageResource(mTabBean.selectImgRes);
            }
            if (mTextView !=null){
                mTextView.setTextColor(mTabBean.selectColor);
            }
        }else {
            if (mImageView != null){
                mImageView.setImageResource(mTabBean.normalImgRes);
            }
            if (mTextView !=null){
                mTextView.setTextColor(mTabBean.normalColor);
            }
        }
    }
}
