/*
 * Offers three font size choices, each shown as a button. At start, the stored "fontSize" value
 * from ThemeHelper (6 when unset) decides which button is highlighted. A tap highlights that
 * button, stores its SIZES entry and posts a MessageEvent with code 1 and the chosen label through
 * EventBus.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.MessageEvent;
import com.zaldelor.duanhuangye.theme.colorUi.util.ThemeHelper;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 字体大小：小(3) / 中(6) / 大(5)
 */
public class SetFontActivity extends BaseActivity implements View.OnClickListener {

    /**
     * SIZES, LABELS and buttons are parallel arrays indexed 0 to 2, so their orders must stay
     * matched.
     */
    private static final int[] SIZES = {3, 6, 5};
    private static final int[] LABELS = {R.string.small, R.string.middle, R.string.big};
    private Button[] buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_font);
        buttons = new Button[]{(Button) findViewById(R.id.btn_small), (Button) findViewById(R.id.btn_middle),
                (Button) findViewById(R.id.btn_big)};
        // A stored value that matches no SIZES entry leaves all three buttons unhighlighted.
        int fontSize = ThemeHelper.getInt("fontSize", 6);
        for (int i = 0; i < 3; i++) {
            buttons[i].setText(LABELS[i]);
            buttons[i].setOnClickListener(this);
            if (SIZES[i] == fontSize) {
                showSelected(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first two buttons maps to index 2.
        int i = v == buttons[0] ? 0 : v == buttons[1] ? 1 : 2;
        showSelected(i);
        ThemeHelper.putInt("fontSize", SIZES[i]);
        EventBus.getDefault().post(new MessageEvent<>(1, getString(LABELS[i])));
    }

    private void showSelected(int position) {
        for (int i = 0; i < 3; i++) {
            // Only the chosen index gets label2 with white text; the other two get label with
            // bg_red text.
            buttons[i].setBackgroundResource(i == position ? R.drawable.label2 : R.drawable.label);
            buttons[i].setTextColor(getResources().getColor(i == position ? R.color.white : R.color.bg_red));
        }
    }
}
