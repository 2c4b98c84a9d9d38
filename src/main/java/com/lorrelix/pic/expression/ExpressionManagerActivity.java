/*
 * Shows the stored GIF expression albums in a vertical list where the user can drag rows to
 * reorder them and tick rows to delete them. Albums are read from the expression database on an io
 * thread, filtered and sorted, then appended to the albums list that the adapter holds by
 * reference, so every change to that list must be followed by a notify call. Deleting runs storage
 * work on an io thread and then updates the list on the main thread. Leaving through the toolbar
 * or the back button first saves the new order when any row was moved, and the activity finishes
 * only after that save completes.
 */
package com.lorrelix.pic.expression;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.fragment.emoji.EmojiRefreshEvent;
import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.sound.SoundPlayer;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import v4.ItemTouchHelperAdapter;
import v4.ItemTouchHelperCallback;
import v4.ItemTouchHelperViewHolder;
import v4.OnDragStartListener;

public class ExpressionManagerActivity extends BaseActivity implements OnDragStartListener, View.OnClickListener {
    public static final String TAG = ExpressionManagerActivity.class.getName();

    /**
     * Holds the same list object as albums, so drag moves made by the adapter reorder albums
     * directly.
     */
    private AlbumSortAdapter adapter;
    private List<GifAlbum> albums;
    /**
     * Albums the user has ticked, kept in step with each album's selected flag by the check
     * listener and emptied only after a delete has run.
     */
    private List<GifAlbum> selectedAlbums;
    /**
     * Static and replaced by a new list in initViews; names it contains can neither be ticked nor
     * show a checkbox.
     */
    private static List<String> reservedNames;

    private FrameLayout deleteGroup;
    private TextView deleteButton;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Null whenever no dialog is showing; showProgressDialog and hideProgressDialog rely on that
     * to avoid stacking dialogs or dismissing one twice.
     */
    private ProgressDialog progressDialog;

    private LorrelixToolbar toolbar;

    /**
     * Toolbar navigation path that mirrors handleBackPressed, so both ways out save a changed
     * order before closing.
     */
    private void onNavigateBack(View view) {
        if (adapter != null && adapter.isSortChanged()) {
            saveSortedAlbums();
        } else {
            finish();
        }
    }

    private void showProgressDialog() {
        // The null check means a second call during a running save or delete keeps the existing
        // dialog; it cannot be cancelled, so it stays until a result or error callback calls
        // hideProgressDialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, getString(R.string.save), getString(R.string.sort_saving));
            progressDialog.setCancelable(false);
        }
    }

    @SuppressLint("CheckResult")
    private void deleteSelectedAlbums() {
        // The enabled state and selection are read on the main thread when the chain is built; if
        // nothing is selected the flag is false, storage is untouched and onNext only refreshes
        // the button and closes the dialog.
        Observable.just(deleteButton.isEnabled() && !selectedAlbums.isEmpty())
                .subscribeOn(Schedulers.io())
                .map(this::deleteAlbumsFromStorage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean needDelete) {
                        if (needDelete) {
                            PrefUtils.putBoolean(getApplicationContext(), "IS_EXPRESSION_UPDATED", true);
                            // The selection is cleared only after a delete has run. The albums
                            // are removed from the shared list here on the main thread, and this
                            // notify shows the result.
                            albums.removeAll(selectedAlbums);
                            selectedAlbums.clear();
                            adapter.notifyDataSetChanged();
                            if (SoftKeyboard.getInstance() != null) {
                                SoftKeyboard.getInstance().refreshExpressions();
                            }
                        }
                        // Runs on both paths, so the button reflects the now empty selection after
                        // a delete, and the dialog opened by onClick is closed even when nothing
                        // was deleted.
                        updateDeleteButtonState();
                        hideProgressDialog();
                        EventBus.getDefault().post(new EmojiRefreshEvent());
                    }

                    // On a failure albums and the selection are left as they were, so the rows and
                    // ticks still match and the user can try again.
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }


    /**
     * deleteSelectedAlbums reads the enabled state to decide whether to delete, so this must run
     * after every change to the selection.
     */
    private void updateDeleteButtonState() {
        if (selectedAlbums.isEmpty()) {
            deleteButton.setEnabled(false);
            deleteButton.setBackground(getResources().getDrawable(R.drawable.expression_delete_disable));
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setBackground(getResources().getDrawable(R.drawable.expression_delete_active));
        }
    }

    /**
     * Runs on the background thread and returns the flag unchanged so onNext knows whether work
     * was done. Recents are cleared for all selected albums first, then each album goes through
     * storage and the report in turn.
     */
    private Boolean deleteAlbumsFromStorage(Boolean needDelete) throws Exception {
        if (needDelete) {
            GifRecent.INSTANCE.removeAlbums(selectedAlbums);
            for (int i = 0; i < selectedAlbums.size(); i++) {
                GifAlbum album = selectedAlbums.get(i);
                String name = album.getName();
                Context context = getApplicationContext();
                GifAlbumManager.deleteAlbum(context, name);
                GifAlbumManager.getInstance(context).saveAlbum(context, album);
                ExpressionStatistics.reportDelete(context, name);
            }
        }
        return needDelete;
    }


    /**
     * Writes albums in their current list order through the album manager; the activity finishes
     * only from onComplete, so a failed save keeps it open with the new order still on screen.
     */
    private void saveSortedAlbums() {
        if (albums != null) {
            showProgressDialog();
            GifAlbumManager.getInstance(this).observeSaveAlbums(this, albums)
                    .subscribeOn(Schedulers.io())
                    .map(this::removeFirstAlbumIcon)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onComplete() {

                            // Names are collected in list order, e.g. [b, a, c] after dragging b
                            // to the top, and reported as that list's toString text.
                            List<String> expName = new ArrayList<>();
                            for (int i = 0; i < albums.size(); i++) {
                                GifAlbum album = albums.get(i);
                                String currentName = album.getName();
                                expName.add(currentName);
                            }

                            ExpressionStatistics.reportSort(ExpressionManagerActivity.this, expName.toString());

                            // Same flag a delete sets, marking the expression data as changed.
                            PrefUtils.putBoolean(ExpressionManagerActivity.this, "IS_EXPRESSION_UPDATED", true);
                            hideProgressDialog();
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                        }
                    });
        }
    }

    /**
     * Ignores the save result and returns a new Object so the chain still emits an item
     * downstream; the icon path is the expression dir, then the first album's name, then icon.png,
     * the same layout onBindViewHolder loads covers from.
     */
    private Object removeFirstAlbumIcon(Object result) throws Exception {
        if (albums != null && albums.size() > 0) {
            String albumName = albums.get(0).getName();
            GifAlbumManager.updateIcon(PicPathUtils.getExpressionDir(getApplicationContext()) + "/" + albumName + "/" + "icon.png");
        }
        return new Object();
    }

    /**
     * Back handler registered in onCreate; when no row was moved it finishes at once without
     * saving.
     */
    private void handleBackPressed() {
        if (adapter != null && adapter.isSortChanged()) {
            saveSortedAlbums();
        } else {
            finish();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Appends rather than replaces the rows; because the adapter shares this list,
     * notifyDataSetChanged is enough to show them.
     */
    private void loadAlbums() {
        Observable.<List<GifAlbum>>create(this::queryAlbums)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<GifAlbum>>() {
                    @Override
                    public void onNext(List<GifAlbum> list) {
                        albums.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void showSortToastIfNeeded() {
        // The count of shows is kept in preferences, so the hint appears on the first three
        // openings (stored counts 0, 1 and 2) and not once the count reaches 3.
        int toastTime = PrefUtils.getInt(this, "TOAST_EXPRESSION_MANAGER_TIME", 0);
        if (toastTime < 3) {
            ToastUtils.show(this, R.string.expression_manager_toast);
            toastTime++;
            PrefUtils.putInt(this, "TOAST_EXPRESSION_MANAGER_TIME", toastTime);
        }
    }

    private void initViews() {
        // The lists are created before the adapter so that it can hold albums by reference.
        reservedNames = new ArrayList<>();
        albums = new ArrayList<>();
        selectedAlbums = new ArrayList<>();
        deleteGroup = findViewById(R.id.delete_group);

        toolbar = (LorrelixToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.expression_sort));
        toolbar.setTitleTypeface(FontManager.getInstance().getTypeface());
        toolbar.setNavigationOnClickListener(this::onNavigateBack);

        deleteButton = findViewById(R.id.delete_button);
        recyclerView = findViewById(R.id.sorted_list);

        adapter = new AlbumSortAdapter(this, albums);
        adapter.setDragStartListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ExpressionDividerDecoration(this));
        recyclerView.setAdapter(adapter);

        // The callback passes moves on to the adapter's onItemMove; drags are started through
        // onDragStart, which a row's sort handle triggers.
        ItemTouchHelperCallback touchHelperCallback = new ItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // A tap anywhere in the delete group starts a delete, and onClick shows the dialog before
        // the work begins.
        deleteGroup.setOnClickListener(this);

        adapter.setCheckListener(new AlbumSortAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(GifAlbum item, int position) {
                String name = item.getName();
                // Reserved albums are ignored here, matching the hidden checkbox that
                // onBindViewHolder gives them.
                if (ExpressionManagerActivity.getReservedNames().contains(name)) {
                    return;
                }

                // Toggles list membership and the album's own flag together; onBindViewHolder
                // draws the checkbox from the flag, so the two must not drift apart.
                if (!item.isSelected()) {
                    selectedAlbums.add(item);
                    item.setSelected(true);
                } else {
                    selectedAlbums.remove(item);
                    item.setSelected(false);
                }
                adapter.notifyDataSetChanged();
                updateDeleteButtonState();
            }
        });

    }

    /**
     * Runs on the io thread; the helper is closed in finally even if the query throws, and any
     * exception goes to the emitter rather than escaping.
     */
    private void queryAlbums(ObservableEmitter emitter) throws Exception {
        try {
            ExpressionDatabaseHelper helper = new ExpressionDatabaseHelper(this);
            List<GifAlbum> albums;
            try {
                albums = helper.queryAlbums(helper.getReadableDatabase(), false);
            } finally {
                helper.close();
            }
            Iterator<GifAlbum> iterator = albums.iterator();
            // Skip deleted albums and the emoji maker entry
            while (iterator.hasNext()) {
                GifAlbum album = iterator.next();
                if (album.getDeleted() == 1 || "emoji_maker".equals(album.getName())) {
                    iterator.remove();
                }
            }
            // Puts the largest stored expressPosition first.
            Collections.sort(albums, new ExpressionPositionComparator(this));
            emitter.onNext(albums);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Called by the adapter on ACTION_DOWN on a row's sort image, handing that row to the touch
     * helper.
     */
    @Override
    public void onDragStart(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_group) {
            showProgressDialog();
            deleteSelectedAlbums();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expression_manager);
        initViews();
        loadAlbums();
        showSortToastIfNeeded();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPressed();
            }
        });
    }

    /**
     * These static accessors let code outside the instance reach its private lists and actions;
     * the lists come back as raw types.
     */
    static AlbumSortAdapter getAdapter(ExpressionManagerActivity activity) {
        return activity.adapter;
    }

    static List getSelectedAlbums(ExpressionManagerActivity activity) {
        return activity.selectedAlbums;
    }

    static List getAlbums(ExpressionManagerActivity activity) {
        return activity.albums;
    }

    static void onBackPressedCallback(ExpressionManagerActivity activity) {
        activity.handleBackPressed();
    }

    static void dismissProgressDialog(ExpressionManagerActivity activity) {
        activity.hideProgressDialog();
    }

    static void refreshDeleteButton(ExpressionManagerActivity activity) {
        activity.updateDeleteButtonState();
    }

    /**
     * Returns the list made by the most recent initViews, shared by all instances because the
     * field is static.
     */
    static List getReservedNames() {
        return reservedNames;
    }

    /**
     * Draws a line_divider strip below each visible child across the list's padded width;
     * onDrawOver paints after the children, so the line lies over row content.
     */
    public class ExpressionDividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        public ExpressionDividerDecoration(Context context) {
            divider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.line_divider, null);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // E.g. a child with bottom 120, bottomMargin 0 and a 2 px divider gets bounds from
                // top 120 to bottom 122.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Binds albums to rows and applies drag moves straight to the list it was given, which is the
     * activity's albums list.
     */
    static class AlbumSortAdapter extends RecyclerView.Adapter<AlbumSortAdapter.SortViewHolder> implements ItemTouchHelperAdapter {
        private Context context;
        private List<GifAlbum> albums;
        private OnItemCheckListener checkListener;
        /**
         * Set by any move and never reset, so dragging a row back to its old place still counts as
         * a change.
         */
        private boolean sortChanged = false;
        private OnDragStartListener dragStartListener;

        interface OnItemCheckListener {
            void onItemChecked(GifAlbum item, int position);
        }
        public AlbumSortAdapter(Context context, List<GifAlbum> albums) {
            this.context = context;
            this.albums = albums;
        }
        @Override
        public int getItemCount() {
            return albums.size();
        }
        @Override
        public void onBindViewHolder(final SortViewHolder holder, final int position) {
            // Each row loads icon.png from the album's folder under the expression dir, with the
            // shimmer colour shown while loading.
            final GifAlbum album = albums.get(position);
            String path = PicPathUtils.getExpressionDir(context) + "/" + album.getName() + "/";
            String coverPath = path + "icon.png";
            File file = new File(coverPath);

            ImageLoader.loadImage(context, file,
                    R.color.shimmer_loading_color, holder.icon);

            if (!TextUtils.isEmpty(album.getTitle()))
                holder.name.setText(album.getTitle());
            holder.sortImage.setOnTouchListener((v, event) -> onItemTouch(holder, v, event));

            if (ExpressionManagerActivity.getReservedNames().contains(album.getName())) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            holder.checkBox.setSelected(album.isSelected());
            // The lambda captures the bind-time position, but the activity's check listener acts
            // only on the album.
            holder.itemView.setOnClickListener(v -> onItemClick(album, position, v));

        }

        /**
         * Only ACTION_DOWN starts a drag, so pressing the handle lifts the row at once without a
         * long press; returning true consumes every touch on the handle.
         */
        private boolean onItemTouch(SortViewHolder holder, View v, MotionEvent event) {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                // dragStartListener must be set before the first touch; initViews sets it right
                // after creating the adapter.
                dragStartListener.onDragStart(holder);
            }
            return true;
        }

        private void onItemClick(GifAlbum album, int position, View v) {
            if (checkListener != null) {
                checkListener.onItemChecked(album, position);
            }
        }

        @Override
        public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.sort_expression_item, parent, false);
            return new SortViewHolder(view, context);
        }
        public void setCheckListener(OnItemCheckListener checkListener) {
            this.checkListener = checkListener;
        }

        @Override
        public void onItemDismiss(int position) {
            albums.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            sortChanged = true;
            Collections.swap(albums, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }


        public void setDragStartListener(OnDragStartListener dragStartListener) {
            this.dragStartListener = dragStartListener;
        }

        public boolean isSortChanged() {
            return sortChanged;
        }

        /**
         * Shows the drag_place view while the touch helper holds the row and hides it again when
         * the row is released.
         */
        static class SortViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
            View itemView;
            private final View dragPlace;
            ImageView icon;
            TextView name;
            ImageView sortImage;
            ImageView checkBox;
            Context context;

            public SortViewHolder(View itemView, Context context) {
                super(itemView);
                this.context = context;
                this.itemView = itemView;
                icon = (ImageView) itemView.findViewById(com.yy.yyeva.R.id.icon);
                icon.setPadding(0, 0, 0, 0);
                name = (TextView) itemView.findViewById(R.id.name);
                sortImage = (ImageView) itemView.findViewById(R.id.sort_image);
                checkBox = (ImageView) itemView.findViewById(androidx.appcompat.R.id.checkbox);
                dragPlace = itemView.findViewById(R.id.drag_place);
            }

            @Override
            public void onItemClear() {
                itemView.setPadding(0, 0, 0, 0);
                dragPlace.setVisibility(View.GONE);
            }

            /**
             * Besides revealing the drag area, each drag start plays a click sound and sends one
             * SortExpress tracking event.
             */
            @Override
            public void onItemSelected() {
                dragPlace.setVisibility(View.VISIBLE);
                SoundPlayer.getInstance().playClickSound(dragPlace);
                EventTracker eventTracker = new EventTracker(context);
                eventTracker.setEvent("SortExpress").addArgument("sorting", "设置页面排序").send();
            }
        }
    }
}
