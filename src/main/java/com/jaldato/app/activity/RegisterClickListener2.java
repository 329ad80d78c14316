package com.jaldato.app.activity;

import android.view.View;

/**
 * Forwards any click to RegisterActivity.register. The view itself is ignored.
 */
final class RegisterClickListener2 implements View.OnClickListener {
	final RegisterActivity activity; 

    @Override
    public final void onClick(View view) 
    {
    	RegisterActivity.register(activity);
    }

    RegisterClickListener2(RegisterActivity registeractivity2)
    {
        activity = registeractivity2;
    }
}
