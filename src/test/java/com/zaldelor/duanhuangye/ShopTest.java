/*
 * Checks the sale and lottery entries of 我的. The sale list is compared with the backend's first
 * shop item, and tapping that item must load its taokeUrl in ShopWebActivity's WebView. The
 * lottery page, opened while logged in as user 2, must carry that id.
 */
package com.zaldelor.duanhuangye;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zaldelor.duanhuangye.ui.activity.SaleActivity;
import com.zaldelor.duanhuangye.ui.activity.ShopWebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 特卖 and 抽奖. */
public class ShopTest extends MineEntryTest {

    // the sale list from the backend, a tap opens the item's taoke page
    @Test
    public void saleItemOpensItsShopPage() {
        // tapMine returns MainActivity, from which follow picks up the SaleActivity it started.
        SaleActivity sale = follow(tapMine(R.id.rl_sale), SaleActivity.class);
        RecyclerView list = (RecyclerView) sale.findViewById(R.id.recyclerView);
        waitFor("the sale list", () -> list.getAdapter().getItemCount() > 0);
        JsonObject item = server.shop.get(0);
        View first = row(list, 0);
        String shown = text(first);
        // The first row must show the first shop item's title and price.
        assertTrue(shown, shown.contains(item.get("title").getAsString()) && shown.contains(item.get("price").getAsString()));
        first.performClick();
        ShopWebActivity shop = follow(sale, ShopWebActivity.class);
        // Robolectric's WebView shadow records the last URL the page loaded.
        assertEquals(item.get("taokeUrl").getAsString(),
                shadowOf((WebView) shop.findViewById(R.id.shop_webView)).getLastLoadedUrl());
    }

    // the lottery page carries the user's id
    @Test
    public void lotteryPageCarriesTheUserId() {
        login("13800000002");
        // The trailing 2 in the URL is the logged-in user's id.
        assertWebPage(tapMine(R.id.rl_gift), "http://promo.example/rd/huodong/index.html?2", app.getString(R.string.share_lottery));
    }
}
