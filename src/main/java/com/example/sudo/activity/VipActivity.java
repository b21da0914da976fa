/*
 * Offers the VIP purchase: the buy button calls Billing.purchase and, on a true result, marks the
 * player VIP in AdManager and closes; otherwise the screen stays open with an unpaid notice.
 */
package com.example.sudo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.client.Billing;
import com.example.sudo.R;
import com.example.sudo.base.BaseActivity;

import ad.AdManager;

/**
 * The VIP offer. A purchase makes the player VIP only when billing answers that it was paid.
 */
public class VipActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP flag is set only on a true result and is held in AdManager's field.
                if (Billing.purchase("vip")) {
                    AdManager.getInstance().setVip(true);
                    finish();
                } else {
                    ((TextView) findViewById(R.id.vipStatus)).setText(R.string.vip_unpaid);
                }
            }
        });
    }
}
