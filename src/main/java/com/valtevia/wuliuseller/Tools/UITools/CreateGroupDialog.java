/*
 * AlertDialog whose whole content is one EditText inflated from a layout; every constructor
 * installs it, and getEditText returns its current text.
 */
package com.valtevia.wuliuseller.Tools.UITools;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.valtevia.wuliuseller.R;

public class CreateGroupDialog extends AlertDialog
{
    private EditText et_groupname;
    public CreateGroupDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public CreateGroupDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public CreateGroupDialog(Context context) {
        super(context);
        init();
    }

    public void init(){
        // The layout's root must be an EditText, or the cast throws ClassCastException.
        et_groupname=(EditText)getLayoutInflater().inflate(R.layout.view_edittext,null);
        setView(et_groupname);

    }

    /**
     * Returns what was typed at the moment of the call, or an empty string if nothing was typed.
     */
    public String getEditText(){
        return et_groupname.getText().toString();
    }

}
