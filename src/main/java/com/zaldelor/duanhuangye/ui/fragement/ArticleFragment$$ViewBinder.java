/*
 * Looks up the list and swipe-refresh views by id and assigns them to the fragment's fields. A
 * missing view raises an error naming the field.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class ArticleFragment$$ViewBinder<T extends ArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcl_article, "field 'rclArticle'");
    target.rclArticle = finder.castView(view, R.id.rcl_article, "field 'rclArticle'");
    view = finder.findRequiredView(source, R.id.swp, "field 'swp'");
    target.swp = finder.castView(view, R.id.swp, "field 'swp'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields lets the fragment drop its references to the destroyed view hierarchy.
    target.rclArticle = null;
    target.swp = null;
  }
}
