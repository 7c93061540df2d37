/*
 * Builds, entirely in code, a vertical layout with a 40dp toolbar above a full-size AdWebView, and
 * exposes each child view through a getter so a controller can wire behaviour. The toolbar is a
 * RelativeLayout whose icons share fixed slots. Back and close overlap at 10dp from the left, and
 * forward and reload at 43dp. More sits at 10dp from the right, and stop and refresh overlap at
 * 43dp from the right. BrowserPage toggles visibility so only one icon of each overlapping pair
 * shows. Every size is a dp value multiplied by the density from DeviceInfo.
 */
package com.lorlaria.plugin.pb.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BrowserLayout extends LinearLayout {
    private Context context;
    private RelativeLayout toolbar;
    private ImageView backIcon;
    private ImageView closeIcon;
    private ImageView forwardIcon;
    private ImageView reloadIcon;
    private ImageView moreIcon;
    private ImageView stopIcon;
    private ImageView refreshIcon;
    private TextView titleView;
    private WebView webView;

    public BrowserLayout(Context context) {
        this(context, null);
    }

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for initViews, which runs inside the constructor.
        this.context = context;
        this.setOrientation(VERTICAL);
        this.initViews();
    }

    private void initViews() {
        this.setBackgroundColor(Color.WHITE);
        // If the density lookup fails it stays 0, and every size below becomes 0 pixels.
        float density = DeviceInfo.getDensity(this.context);
        this.toolbar = new RelativeLayout(this.context);
        this.toolbar.setBackgroundColor(-1315861);
        // Example: at density 2.0 the toolbar is (int)(2.0 * 40) = 80 pixels tall.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(density * 40.0F));
        this.toolbar.setLayoutParams(lp);
        this.addView(this.toolbar);
        // Icons are 23dp squares, which is 46 pixels at density 2.0. The cast truncates, so
        // density 1.5 gives 34.5, which becomes 34.
        int iconSize = (int)(density * 23.0F);
        this.backIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.leftMargin = (int)(density * 10.0F);
        this.backIcon.setBackgroundDrawable(IconProvider.getBackIcon(this.context));
        this.backIcon.setLayoutParams(rlp);
        // Back starts hidden. Close shares its slot and stays visible there until back is shown.
        this.backIcon.setVisibility(INVISIBLE);
        this.toolbar.addView(this.backIcon);
        this.closeIcon = new ImageView(this.context);
        // Sharing one params object gives close exactly the back icon's position.
        this.closeIcon.setLayoutParams(rlp);
        this.closeIcon.setBackgroundDrawable(IconProvider.getCloseIcon(this.context));
        this.toolbar.addView(this.closeIcon);
        this.forwardIcon = new ImageView(this.context);
        // These are new params for the second slot. 43dp is the 10dp margin plus the 23dp icon
        // plus a 10dp gap.
        rlp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.leftMargin = (int)(density * 43.0F);
        this.forwardIcon.setLayoutParams(rlp);
        this.forwardIcon.setBackgroundDrawable(IconProvider.getForwardIcon(this.context));
        this.toolbar.addView(this.forwardIcon);
        this.reloadIcon = new ImageView(this.context);
        // Reload reuses forward's params, so the two overlap in the same slot.
        this.reloadIcon.setLayoutParams(rlp);
        this.reloadIcon.setBackgroundDrawable(IconProvider.getReloadIcon(this.context));
        this.toolbar.addView(this.reloadIcon);
        this.moreIcon = new ImageView(this.context);
        rlp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Aligned right, this mirrors the left slots from the right edge.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.rightMargin = (int)(density * 10.0F);
        this.moreIcon.setBackgroundDrawable(IconProvider.getMoreIcon(this.context));
        this.moreIcon.setLayoutParams(rlp);
        this.toolbar.addView(this.moreIcon);
        // Stop and refresh share the second right-hand slot, 43dp from the right edge, mirroring
        // forward and reload.
        this.stopIcon = new ImageView(this.context);
        rlp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.rightMargin = (int)(density * 43.0F);
        this.stopIcon.setLayoutParams(rlp);
        this.stopIcon.setBackgroundDrawable(IconProvider.getStopIcon(this.context));
        this.toolbar.addView(this.stopIcon);
        this.refreshIcon = new ImageView(this.context);
        this.refreshIcon.setLayoutParams(rlp);
        this.refreshIcon.setBackgroundDrawable(IconProvider.getRefreshIcon(this.context));
        this.toolbar.addView(this.refreshIcon);
        this.titleView = new TextView(this.context);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 76dp margins keep the title clear of two icon slots on each side: 43dp plus 23dp
        // plus 10dp.
        rlp.leftMargin = (int)(density * 76.0F);
        rlp.rightMargin = (int)(density * 76.0F);
        this.titleView.setTextColor(-8947849);
        this.titleView.setLayoutParams(rlp);
        // Keeps long titles on one line inside the fixed-height toolbar instead of wrapping.
        this.titleView.setSingleLine();
        this.toolbar.addView(this.titleView);
        // Added after the toolbar, so the vertical layout places it below. Its MATCH_PARENT height
        // fills the space the toolbar leaves.
        this.webView = new AdWebView(this.context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.webView.setLayoutParams(lp);
        this.addView(this.webView);
    }

    public ImageView getBackIcon() {
        return this.backIcon;
    }

    public ImageView getCloseIcon() {
        return this.closeIcon;
    }

    public ImageView getForwardIcon() {
        return this.forwardIcon;
    }

    public ImageView getReloadIcon() {
        return this.reloadIcon;
    }

    public ImageView getMoreIcon() {
        return this.moreIcon;
    }

    public ImageView getStopIcon() {
        return this.stopIcon;
    }

    public ImageView getRefreshIcon() {
        return this.refreshIcon;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public WebView getWebView() {
        return this.webView;
    }
}
