/*
 * Shows the header details of one MDX dictionary file and lets the user set its display name.
 * onInitView reads the entry model from the extras and derives the file and title, then
 * onPostCreate sets the title and opens the file on a background task. Confirming the rename
 * dialog updates the shared model and the name view at once and writes the entry to the database
 * on the disk I/O executor. The modified flag records that a rename happened, so going back
 * returns RESULT_OK.
 */
package com.lorrivex.sunflower.assistant.helper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.text.DecimalFormat;

import app.binding.DictInfoBinding;
import app.binding.AsyncTaskUtils;
import app.binding.DictEntry;
import app.binding.MdxDictionary;
import app.binding.StringUtils;
import app.binding.TaskCallback;
import app.binding.AppExecutors;
import app.binding.ToastUtils;
import app.binding.ViewUtils;

public class DictInfoEditAct extends BaseEnjoyActivity {
    public DictInfoBinding binding;
    public DictEntry model;
    public String dictFile;
    public String title;
    public boolean modified = false;

    @Override
    public void onBackPressed() {
        if (modified) {
            // The result has to be set before super finishes the activity; with no rename, nothing
            // is set here.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        loadDictInfo();
    }

    @Override
    public String getPageTitle() {
        if (TextUtils.isEmpty(title)) {
            return getString(R.string.app_name);
        }
        return title;
    }

    @Override
    public void onInitView(Bundle bundle) {
        binding = DataBindingUtil.setContentView(this, R.layout.act_dict_info);
        model = getExtra(DictEntry.class, "model_key");
        // Without a model there is no file to read, so the activity closes before wiring anything.
        if (model == null) {
            finish();
            return;
        }
        String name = model.dictName;
        dictFile = model.dictFile;
        // For example, "Oxford.mdx" becomes "Oxford"; a name without that ending stays as it is.
        title = StringUtils.removeEnd(name, ".mdx");
        binding.rootLayout.setOnClickListener(this::onEditClick);
    }

    public final void showEditDialog(DictEntry model) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_input_str, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.dict_name_label);
        TextInputEditText textView = dialogView.findViewById(R.id.et_input_value);
        textView.setHint(R.string.dict_name_label_hint);
        // The input is prefilled first with the saved display name, then with the name now shown,
        // then with the title.
        if (!TextUtils.isEmpty(model.dictDisplay)) {
            textView.setText(model.dictDisplay);
        } else {
            CharSequence charSequence = binding.dictNameTv.getText();
            if (TextUtils.isEmpty(charSequence)) {
                charSequence = title;
            }
            if (!TextUtils.isEmpty(charSequence)) {
                textView.setText(charSequence);
            }
        }
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        new AlertDialog.Builder(this).setView(dialogView).setCancelable(false)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> saveDictName(textView, model, dialog, which))
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dismissDialog(dialog, which)).create().show();
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void saveDictName(TextInputEditText textView, DictEntry config, DialogInterface dialog, int which) {
        Editable text = textView.getText();
        // Empty input closes the dialog and changes nothing.
        if (text != null && !TextUtils.isEmpty(text)) {
            modified = true;
            // The dialog is given the activity's own model, so a later dialog and loadDictInfo see
            // the new name.
            config.dictDisplay = text.toString();
            binding.dictNameTv.setText(config.dictDisplay);
            // The database write runs on the disk I/O executor, apart from the view update above.
            AppExecutors.getInstance().diskIO().execute(() -> saveToDatabase(config));
        }
        dialog.dismiss();
    }

    private void saveToDatabase(DictEntry config) {
        AppDatabase.getDatabase(this).getHistoryDao().update(config);
    }

    private void onEditClick(View view) {
        showEditDialog(model);
    }

    public final void loadDictInfo() {
        AsyncTaskUtils.execute(new TaskCallback<MdxDictionary>() {
            @Override
            public void onSuccess(MdxDictionary mdxDict) {
                if (mdxDict != null) {
                    // Concatenating with an empty string turns the version into text whatever its
                    // type.
                    binding.versionText.setText("" + mdxDict.getVersion());
                    binding.createText.setText(mdxDict.header.get("CreationDate"));
                    if (!TextUtils.isEmpty(model.dictDisplay)) {
                        binding.dictNameTv.setText(model.dictDisplay);
                    } else {
                        // Without a display name, the header's Title field is shown.
                        binding.dictNameTv.setText(mdxDict.header.get("Title"));
                    }
                    // The pattern groups digits by threes, e.g. 123456 becomes "123,456".
                    binding.totalText.setText(new DecimalFormat(",###").format(mdxDict.getEntryCount()));
                    binding.dictNameText.setText(mdxDict.getDictName());
                    Spanned spanned = Html.fromHtml(mdxDict.getDescription(), Html.FROM_HTML_MODE_LEGACY);
                    // The description is parsed as HTML and then shown as plain text, without its
                    // markup.
                    ViewUtils.showText(binding.aboutText, spanned.toString());
                }
            }

            @Override
            public MdxDictionary call() throws Exception {
                // An IOException goes on to onError, which shows its message.
                try {
                    // Every call opens the file again; nothing is kept between loads.
                    return new MdxDictionary(dictFile);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    throw ex;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(DictInfoEditAct.this, throwable.getMessage());
            }
        });
    }

}
