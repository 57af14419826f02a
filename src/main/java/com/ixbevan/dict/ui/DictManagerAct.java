/*
 * Shows the dictionary entries stored in the app database as a list the user can reorder by
 * dragging, enable or disable, delete by long press, or open for editing. It can also import
 * dictionary files. loadDicts reads every entry off the main thread and rebuilds dictList and the
 * adapter's DictItem wrappers in the same order, so dictList index i matches adapter position i.
 * moveDict and the delete path rely on that match. Imports come from a scan of an "mdict" folder
 * on external storage, run after a storage permission check, or from a folder picked with the
 * document tree picker; both insert only files whose path is not already stored, then reload. The
 * jump button picks one file from a chosen folder and stores it as the "jump" entry shown by the
 * binding.
 */
package com.ixbevan.dict.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.assistant.helper.DictInfoEditAct;
import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.ui.BaseEnjoyListActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityNavigator;
import app.binding.DialogButton;
import app.binding.DialogGravity;
import app.binding.DictEntry;
import app.binding.DictItem;
import app.binding.DictListBinding;
import app.binding.SpaceItemDecoration;
import app.binding.FileUtils;
import app.binding.ItemClickHandler;
import app.binding.ItemDragAdapter;
import app.binding.ItemDragCallback;
import app.binding.ItemDragListener;
import app.binding.ItemLongClickHandler;
import app.binding.LayoutManagerFactory;
import app.binding.StyledDialog;
import app.binding.MessageHelper;
import app.binding.UriPathUtils;
import app.binding.PermissionUtils;
import app.binding.Prefs;
import app.binding.TaskCallback;
import app.binding.AppExecutors;
import app.binding.ToastUtils;
import app.binding.AsyncTaskUtils;

/**
 * The activity is its own listener for the jump button, for item clicks and long clicks, and for
 * drags, so every adapter callback lands on this instance and its shared fields.
 */
public class DictManagerAct extends BaseEnjoyListActivity<DictItem> implements View.OnClickListener, ItemClickHandler<DictItem>, ItemLongClickHandler<DictItem>, ItemDragListener {
    /**
     * The menu launches this with a tree intent, so the returned Uri is a tree Uri, which is the
     * form importFromTree expects. A cancelled picker or a missing Uri does nothing.
     */
    public ActivityResultLauncher<Intent> pickFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                Uri uri = data != null ? data.getData() : null;
                if (uri != null)
                    callImportFromUri(DictManagerAct.this, uri);
            }
        }
    });
    public ActivityResultLauncher<Intent> pickTreeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                Uri uri = data != null ? data.getData() : null;
                if (uri == null)
                    return;
                // The tree Uri is turned into a document Uri for the tree's root, which
                // UriPathUtils then maps to a filesystem path.
                Uri folderUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
                Path folder = Paths.get(UriPathUtils.getPathFromUri(DictManagerAct.this, folderUri));
                // The dialog is offered only when the resolved path is a real directory.
                if (Files.isDirectory(folder)) {
                    List<Path> files = new ArrayList<>();
                    try {
                        // A listing failure is only printed, and whatever ended up in files is
                        // used; an empty list shows no dialog.
                        FileUtils.listFiles(files, folder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (files.size() > 0) {
                        StyledDialog.with(DictManagerAct.this).items(files).singleChoice(-1, new StyledDialog.ItemsCallback() {
                            @Override
                            public boolean onSelect(StyledDialog dialog, View view, int which, CharSequence text) {
                                // which indexes the same files list that was handed to items, so
                                // the chosen row maps straight to its path.
                                Path path = files.get(which);
                                // The jump dictionary's row is reused when one exists, and its
                                // fields are overwritten. Because it then has a rowid it is
                                // updated in place, and a new row is inserted only when there is
                                // none.
                                DictEntry entry = AppDatabase.getDefaultDatabase().getHistoryDao().getJumpDict();
                                if (entry == null) entry = new DictEntry();
                                // The jump entry is stored disabled, and onItemClick refuses to
                                // enable jump entries.
                                entry.isEnable = false;
                                entry.dictFile = path.toString();
                                entry.dictName = path.getFileName().toString();
                                entry.dictDir = path.getParent().toString();
                                entry.dictType = "jump";
                                long curMaxId = AppDatabase.getDefaultDatabase().getHistoryDao().getMaxSortId();
                                // The entry is placed after every stored one. For example, a
                                // current max sortId of 5 gives 6.
                                entry.sortId = curMaxId + 1;
                                // The binding shows the new choice before the row is written.
                                binding.setDictInfo(entry);
                                if (entry.rowid != null && entry.rowid > 0)
                                    AppDatabase.getDefaultDatabase().getHistoryDao().update(entry);
                                else
                                    AppDatabase.getDefaultDatabase().getHistoryDao().insert(entry);
                                return true;
                            }
                        }).show();
                    }
                }
            }
        }
    });

    /**
     * Mirrors the adapter's order entry for entry. moveDict's identity test against
     * dictList.get(0) works only because loadDicts wraps these same DictEntry objects.
     */
    public ArrayList<DictEntry> dictList = new ArrayList<>();

    public DictListBinding binding;
    public ItemTouchHelper touchHelper;
    /**
     * The drag state is shared between the adapter's onItemMove and the touch callback's
     * clearView. The start position is recorded on the first step of a drag, and the target is
     * updated on every step. Dragging an item from 0 to 2 reports (0,1) and then (1,2), which
     * leaves from=0 and to=2, so one moveDict(0,2) runs when the drag ends.
     */
    public boolean dragging;
    public int dragFromPosition, dragToPosition;

    public ItemDragAdapter<DictItem> adapter = new ItemDragAdapter<DictItem>() {

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // The adapter's own move handling runs first; this override only records positions for
            // the later save.
            super.onItemMove(fromPosition, toPosition);
            if (!dragging) {
                dragging = true;
                dragFromPosition = fromPosition;
            }
            dragToPosition = toPosition;
            return true;
        }
    };
    @Override
    public void onInitView(Bundle savedInstanceState) {
        // The content view must be set before initRecyclerView, which looks the recycler view up
        // with findViewById.
        binding = DataBindingUtil.setContentView(this, R.layout.act_dict_manager);
        binding.jumpDict.setOnClickListener(this);

        initRecyclerView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 999 is the request code used in requestPermissionOrShowWelcome and onWelcomeAgree. Only
        // the one storage permission is asked for, so grantResults[0] is its result. When it is
        // granted, the scan is retried.
        if (requestCode == 999 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkStoragePermissionAndScan();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The list is loaded after onInitView has created binding and listAdapter, which the
        // load's onSuccess uses.
        loadDicts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 is the request code used when DictInfoEditAct is opened from onItemClick. Both codes
        // reload the list only when the result is RESULT_OK.
        if (requestCode == 69) {
            if (resultCode == RESULT_OK) {
                loadDicts();
            }
        } else if (requestCode == 70) {
            if (resultCode == RESULT_OK) {
                loadDicts();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if( view.getId() == R.id.jump_dict) {
            openTreePicker();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_scan:
                checkStoragePermissionAndScan();
                return true;
            case R.id.action_add:
                // This opens a folder picker, not a file picker; the launcher's callback passes
                // the tree Uri on to importFromTree.
                pickFileLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The scan runs on the networkIO executor, so its database and file work stays off the main
     * thread.
     */
    public void checkStoragePermissionAndScan() {
        if (FileUtils.hasStoragePermission(this)) {
            AppExecutors.getInstance().networkIO().execute(this::importFromStorage);
        } else {
            requestPermissionOrShowWelcome();
        }
    }

    public final void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, R.drawable.rv_item_space_divider, false, true));
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this));
        // listAdapter, from the base class, and adapter are the same object, so click handlers and
        // drag listeners are set on one adapter.
        listAdapter = adapter;
        recyclerView.setAdapter(adapter);

        listAdapter.setClickHandler(this);
        listAdapter.setLongClickHandler(this);
        adapter.setItemDragListener(this);

        // clearView runs when a dragged item is released. The dragging flag is set only by
        // onItemMove, so picking an item up and dropping it without moving it writes nothing.
        ItemDragCallback callback = new ItemDragCallback(adapter) {
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (dragging) {
                    // The flag is reset before moveDict so the next drag records a fresh start
                    // position.
                    dragging = false;
                    moveDict(dragFromPosition, dragToPosition);
                }
            }
        };
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Example: for [A,B,C], moveDict(0,2) removes A, giving [B,C], and inserts it at 2, giving
     * [B,C,A]. B becomes the top item and is forced enabled, and the sort ids become B=1, C=2,
     * A=3.
     */
    public final void moveDict(int fromPosition, int toPosition) {
        DictEntry entry = dictList.get(fromPosition);
        dictList.remove(entry);
        dictList.add(toPosition, entry);
        // the first dictionary in the list is always enabled
        for (DictItem ob : listAdapter.getItems()) {
            // Each item's top flag is recomputed by identity with the new first entry. An item
            // that loses the top spot keeps its enabled state.
            ob.topItem.set(dictList.get(0) == ob.entry);
            if (ob.topItem.get()) {
                ob.entry.isEnable = true;
                ob.enabled.set(true);
            }
        }
        DictApplication.markDictReset();
        // Sort ids are renumbered densely from 1 in the new list order, so any gaps left by
        // imports or deletes disappear.
        long sortId = 1;
        for (DictEntry ob : dictList) {
            ob.sortId = sortId ++;
        }
        // Only the new sort ids are written, off the main thread, after the in-memory list already
        // shows the new order. The save reads a copy, since the main thread may change dictList.
        List<DictEntry> order = new ArrayList<>(dictList);
        AppExecutors.getInstance().networkIO().execute(() -> saveDictOrder(order));
    }

    /**
     * Writes every entry, so the enabled flag forced on the new top item is saved as well.
     */
    private void saveDictOrder(List<DictEntry> order) {
        AppDatabase.getDatabase(DictManagerAct.this).getHistoryDao().updateAll(order);
    }

    @Override
    public void onItemClick(View view, DictItem item) {
        if (view.getId() == R.id.rb_dict_enable) {
            // Jump entries can never be enabled from the list; a toast is shown instead.
            if (item.entry.isJumpDict()) {
                ToastUtils.showShort(this, R.string.jump_dict_can_not_enable);
            } else {
                // An enabled entry stays enabled only if it is the top item, and any disabled
                // entry becomes enabled. So an enabled non-top item turns off, an enabled top item
                // stays on, and a disabled item turns on; the top item can't be switched off.
                item.entry.isEnable = item.entry.isEnable ? item.topItem.get() : true;
                item.enabled.set(item.entry.isEnable);
                AppDatabase.getDefaultDatabase().getHistoryDao().update(item.entry);
            }
        } else {
            Bundle bundle = new Bundle();
            // The entry is passed under "model_key", and a RESULT_OK reply to request code 69
            // reloads the list in onActivityResult.
            bundle.putSerializable("model_key", item.entry);
            ActivityNavigator.startForResult(this, DictInfoEditAct.class, bundle, 69);
        }
    }

    @Override
    public boolean onItemLongClick(View view, DictItem item) {
        // Deletion asks for confirmation first; returning true marks the long click as handled.
        new AlertDialog.Builder(this)
                .setMessage(R.string.ad_app_delete)
                .setPositiveButton(R.string.btn_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The item is removed from both the adapter and dictList so their
                        // positions stay aligned, and only the database delete runs in the
                        // background.
                        listAdapter.deleteItem(item);
                        dictList.remove(item.entry);
                        AppExecutors.getInstance().networkIO().execute(()-> deleteDict(item));
                    }

                    private void deleteDict(DictItem entry) {
                        AppDatabase.getDatabase(DictManagerAct.this).getHistoryDao().delete(entry.entry);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dict_mng, menu);
        return true;
    }

    @Override
    public void onListEmpty() {
    }

    @Override
    public String getEmptyHint() {
        return "";
    }

    /**
     * Runs on a worker thread. Files are skipped when their path string is already stored, as
     * listed by getAllFiles.
     */
    private void importFromStorage() {
        AppDatabase db = AppDatabase.getDatabase(this);
        List<String> existList = db.getHistoryDao().getAllFiles();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        Path folder = Paths.get(root, "mdict");
        if (!Files.isDirectory(folder))
            return;
        List<Path> files = new ArrayList<>();
        try {
            FileUtils.listFiles(files, folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<DictEntry> importList = new ArrayList<>();
        for (Path path : files) {
            DictEntry entry = new DictEntry();
            entry.isEnable = true;
            entry.dictFile = path.toString();
            if (existList.contains(entry.dictFile))
                continue;
            entry.dictName = path.getFileName().toString();
            entry.dictDir = path.getParent().toString();
            // The max sortId is read from the database, which changes only at insertAll, so every
            // new file in one pass gets the same sortId. The id is max+1 when that exceeds the
            // stored row count: 3 rows with max 7 give 8. Otherwise it is twice the count: 3 rows
            // with max 2 give 6.
            long nextSortId = db.getHistoryDao().getMaxSortId() + 1L;
            if (nextSortId > existList.size())
                entry.sortId = nextSortId;
            else
                entry.sortId = existList.size() * 2L;
            importList.add(entry);
        }
        db.getHistoryDao().insertAll(importList);
        // Reloads after the insert so the new rows appear.
        AppExecutors.getInstance().diskIO().execute(this::loadDicts);
    }

    public void openTreePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        pickTreeLauncher.launch(intent);
    }

    public final void startImportFromTree(Uri uri) {
        // The import runs on the networkIO executor; only the callback's thread calls this.
        AppExecutors.getInstance().networkIO().execute(()-> importFromTree(uri));
    }

    /**
     * Follows the same steps as importFromStorage, except that the folder comes from the picked
     * tree Uri. The existing-path check and the sortId rule work the same way.
     */
    private void importFromTree(Uri uri) {
        AppDatabase db = AppDatabase.getDatabase(this);
        List<String> existList = db.getHistoryDao().getAllFiles();
        Uri folderUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
        Path folder = Paths.get(UriPathUtils.getPathFromUri(this, folderUri));
        // An unresolvable or non-directory folder ends the import without inserting or reloading.
        if (!Files.isDirectory(folder))
            return;
        List<Path> files = new ArrayList<>();
        try {
            FileUtils.listFiles(files, folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<DictEntry> importList = new ArrayList<>();
        for (Path path : files) {
            DictEntry entry = new DictEntry();
            entry.isEnable = true;
            entry.dictFile = path.toString();
            if (existList.contains(entry.dictFile))
                continue;
            entry.dictName = path.getFileName().toString();
            entry.dictDir = path.getParent().toString();
            long nextSortId = db.getHistoryDao().getMaxSortId() + 1L;
            if (nextSortId > existList.size())
                entry.sortId = nextSortId;
            else
                entry.sortId = existList.size() * 2L;
            importList.add(entry);
        }
        db.getHistoryDao().insertAll(importList);
        AppExecutors.getInstance().diskIO().execute(this::loadDicts);
    }

    /**
     * The database read happens in loadInBackground, and onSuccess rebuilds the list from its
     * result.
     */
    public void loadDicts() {
        AsyncTaskUtils.execute(new TaskCallback<List<DictEntry>>() {
            @Override
            public void onSuccess(List<DictEntry> result) {
                // A null or empty result leaves dictList and the adapter as they were, so only a
                // non-empty read replaces them.
                if (result != null && result.size() > 0) {
                    listAdapter.clearItems(false);
                    dictList.clear();
                    dictList.addAll(result);
                    int topIndex = 0;
                    for (DictEntry ob : result) {
                        DictItem item = new DictItem(ob);
                        // Only the first entry in database order is marked as the top item,
                        // matching the rule that moveDict enforces.
                        item.topItem.set(topIndex == 0);
                        listAdapter.addItem(item, false);
                        ++topIndex;
                    }
                    // The items are added without individual updates, then one full refresh
                    // redraws the list.
                    listAdapter.notifyDataSetChanged();
                }
                // getJumpDict may yield no entry when none is chosen, and that value goes
                // straight to the binding.
                binding.setDictInfo(AppDatabase.getDefaultDatabase().getHistoryDao().getJumpDict());
                // finishLoading runs on both success and failure, so the loading state always
                // ends.
                DictManagerAct.this.finishLoading();
            }

            @Override
            public void onFailure(Throwable error) {
                // The error's own message is preferred, with a generic failure string when it has
                // none.
                if (error != null && !TextUtils.isEmpty(error.getMessage()))
                    MessageHelper.showMessage(error.getMessage());
                else
                    MessageHelper.showMessage(R.string.failure);
                DictManagerAct.this.finishLoading();
            }

            @Override
            public List<DictEntry> loadInBackground() {
                return AppDatabase.getDatabase(DictManagerAct.this).getHistoryDao().getAll();
            }
        });
    }

    public void requestPermissionOrShowWelcome() {
        // The welcome dialog is shown until the user agrees once. After that the flag is stored
        // and later calls go straight to the permission request.
        if (Prefs.getBoolean("app_welcome_message", false)) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
        } else {
            new StyledDialog.Builder(this)
                    .title(R.string.welcome_request_permissions_title).titleGravity(DialogGravity.CENTER)
                    .content(R.string.welcome_request_permissions_details)
                    .positiveText(R.string.btn_agree).onPositive(this::onWelcomeAgree)
                    .cancelable(false)
                    .canceledOnTouchOutside(false).show();
        }
    }

    private void onWelcomeAgree(StyledDialog dialog, DialogButton which) {
        Prefs.putBoolean("app_welcome_message", Boolean.TRUE);
        // Uses the same 999 code that onRequestPermissionsResult checks before rescanning.
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
    }

    /**
     * The static helpers read and write the drag state and list of a given instance.
     */
    public static boolean isDragging(DictManagerAct that) {
        return that.dragging;
    }

    public static ArrayList getDictList(DictManagerAct that) {
        return that.dictList;
    }

    public static int getDragFromPosition(DictManagerAct that) {
        return that.dragFromPosition;
    }

    public static int getDragToPosition(DictManagerAct that) {
        return that.dragToPosition;
    }

    public static void setDragFromPosition(DictManagerAct that, int dragFromPosition) {
        that.dragFromPosition = dragFromPosition;
    }

    public static void setDragToPosition(DictManagerAct that, int dragToPosition) {
        that.dragToPosition = dragToPosition;
    }

    public static void setDragging(DictManagerAct that, boolean dragging) {
        that.dragging = dragging;
    }

    /**
     * pickFileLauncher's callback reaches the background tree import through this helper.
     */
    public static void callImportFromUri(DictManagerAct that, Uri uri) {
        that.startImportFromTree(uri);
    }

    /**
     * Forwards to moveDict, so the same top-item, renumbering and save rules apply.
     */
    public static void callMoveDict(DictManagerAct that, int fromPosition, int toPosition) {
        that.moveDict(fromPosition, toPosition);
    }
}
