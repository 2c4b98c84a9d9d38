/*
 * Adds two draggable developer buttons to the main screen and handles the files they bring back.
 * Everything is gated on the dev-mode flag. The first button's menu and the second button's
 * file-picking entry start activities for a result with a request code. onSkinDevActivityResult
 * receives those results through the skin home fragment and routes each code to one of three
 * actions: unzip into the skin directory, import an emoji package, or copy an fx shader file. Each
 * of the two dialog helpers also shows nothing unless dev mode is on.
 */
package com.lorrelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lorrelix.areatype.widget.CustomDialog;
import com.lorrelix.baseapp.AppAnalytics;
import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.expressmaker.EmojiStore;
import com.lorrelix.expressmaker.ExpressMkrActivityForEdit;
import com.lorrelix.expressmaker.util.EmojiSizeStore;
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController;
import com.lorrelix.ime.shader.ShaderDevActivity;
import com.lorrelix.ime.shader.ShaderPairResolver;
import com.lorrelix.led.LedTestActivity;
import com.lorrelix.skin.home.SkinHomeFragment;
import com.lorrelix.skin.test.ExpressSkinTestActivity;
import com.lorrelix.skin.test.JexlUtilTest;
import com.lorrelix.skin.test.KeyAnimatorTestActivity;
import com.lorrelix.skin.test.SkinDialogTest;
import com.lorrelix.skin.test.SkinForUiAvtivity;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.ExpressSkin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import kotlin.Pair;

/**
 * Developer-only skin tools. Each public entry point does nothing unless dev mode is enabled, so
 * these buttons and dialogs show only once the debug screen has turned dev mode on.
 */
public class SkinDevHelper {

  /**
   * Builds both buttons in code and attaches them to the activity's main root layout, which must
   * be a RelativeLayout for the cast and layout rules to work. Both are anchored to the
   * bottom-right corner, so dragging only changes their right and bottom margins.
   */
  public static void addSkinDevButtons(MainActivity mainActivity) {
    if (AppConfig.FeatureFlags.isDevModeEnabled()) {
      RelativeLayout rootView = mainActivity.findViewById(R.id.main_root_view);
      TextView skinButton = new TextView(mainActivity);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams.bottomMargin = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_170);
      layoutParams.rightMargin = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_10);
      skinButton.setLayoutParams(layoutParams);
      skinButton.setGravity(Gravity.CENTER);
      skinButton.setText("皮肤");
      skinButton.setBackgroundResource(R.drawable.skin_tab_customize);
      // The touch listener returns the detector's result, which is false for the down event. Being
      // clickable lets the view's own touch handling consume that down event, so the rest of the
      // gesture still reaches the listener and scroll, long press and tap can fire.
      skinButton.setClickable(true);
      // Screen size is read once here and captured by both gesture listeners for the margin math
      // during drags.
      int width = mainActivity.getResources().getDisplayMetrics().widthPixels;
      int height = mainActivity.getResources().getDisplayMetrics().heightPixels;
      GestureDetector gestureDetector = new GestureDetector(mainActivity,
          new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
              RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skinButton
                  .getLayoutParams();
              // Centres the button under the finger. With width 1080, raw X 900 and a 200px-wide
              // button, rightMargin = (1080 - 900) - 100 = 80. The button's centre then sits at
              // 1080 - 80 - 100 = 900.
              layoutParams.rightMargin = (int) (width - e2.getRawX()) - skinButton.getWidth() / 2;
              layoutParams.bottomMargin =
                  (int) (height - e2.getRawY()) - skinButton.getHeight() / 2;
              skinButton.setLayoutParams(layoutParams);
              return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
              // A long press opens a separate UI test screen instead of the load menu.
              Intent intent = new Intent(mainActivity, SkinForUiAvtivity.class);
              mainActivity.startActivity(intent);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

              // Dispatch below matches on these label strings, so renaming a label here also
              // requires changing its case.
              final CharSequence[] items = {"本地加载", "扫码加载", "fx加载"};

              AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mainActivity);
              AlertDialog alert = alertBuilder
                  .setSingleChoiceItems(items, 0, (dialog, which) -> {

                    CharSequence item = items[which];

                    // Each option starts an activity for a result, and the code it uses (10021 or
                    // 10032 for the scan screen, or 10033) selects the import branch in
                    // onSkinDevActivityResult. The scan screen is started by class name, and two
                    // of the options differ only in their request code.
                    switch (item.toString()) {
                      case "fx加载": {
                        Intent intent = new Intent();
                        intent.setClassName(mainActivity, "com.lorrelix.SkinDevScanActivity");
                        mainActivity.startActivityForResult(intent, 10033);
                        break;
                      }
                      case "本地加载": {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        mainActivity.startActivityForResult(intent, 10021);
                        break;
                      }
                      case "扫码加载": {
                        Intent intent = new Intent();
                        intent.setClassName(mainActivity, "com.lorrelix.SkinDevScanActivity");
                        mainActivity.startActivityForResult(intent, 10032);
                        break;
                      }
                    }
                    // The dialog closes after any choice, so each pick triggers exactly one
                    // launch.
                    dialog.dismiss();
                  }).create();
              alert.show();
              return true;
            }
          });
      skinButton.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
      rootView.addView(skinButton);

      // The second button sits higher, using the d_270 margin instead of d_170, so the two start
      // without overlapping. It is dragged with the same margin math.
      TextView moreButton = new TextView(mainActivity);
      RelativeLayout.LayoutParams navLayoutParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      navLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      navLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      navLayoutParams.bottomMargin = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_270);
      navLayoutParams.rightMargin = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_10);
      moreButton.setLayoutParams(navLayoutParams);
      moreButton.setGravity(Gravity.CENTER);
      moreButton.setText("更多");
      moreButton.setBackgroundResource(R.drawable.boom_text_image_normal);
      rootView.addView(moreButton);
      moreButton.setClickable(true);
      GestureDetector navGestureDetector = new GestureDetector(mainActivity,
          new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
              // Dispatch below is by index, not by label. Index 0 is a no-op entry, which is also
              // the preselected item, so the order of this array must match the case numbers.
              final String[] items = {"无", "表情皮肤", "光效", "按键动画", "自定义表情加载", "自定义表情排序", "jexl计算测试",
                  "vip弹窗", "shader dev"};

              AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mainActivity);
              AlertDialog alert = alertBuilder.setSingleChoiceItems(items, 0, (dialog, which) -> {
                switch (which) {
                  case 1: {
                    Intent intent = new Intent(mainActivity, ExpressSkinTestActivity.class);
                    mainActivity.startActivity(intent);
                    break;
                  }
                  case 2: {
                    Intent intent = new Intent(mainActivity, LedTestActivity.class);
                    mainActivity.startActivity(intent);
                    break;
                  }
                  case 3: {
                    Intent intent = new Intent(mainActivity, KeyAnimatorTestActivity.class);
                    mainActivity.startActivity(intent);
                    break;
                  }
                  // Picks any openable file and returns it with code 10024, which becomes an emoji
                  // package import.
                  case 4: {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    mainActivity.startActivityForResult(intent, 10024);
                    break;
                  }
                  case 5: {
                    // Initialises analytics before opening the emoji editor in its sort mode,
                    // where the second argument is false.
                    AppAnalytics.getInstance().init(BaseApp.appContext);
                    ExpressMkrActivityForEdit.launch(mainActivity, false);
                  }
                  break;
                  case 6: {
                    mainActivity.startActivity(new Intent(mainActivity, JexlUtilTest.class));
                    break;
                  }
                  case 7: {
                    mainActivity.startActivity(new Intent(mainActivity, SkinDialogTest.class));
                    break;
                  }
                  case 8: {
                    mainActivity.startActivity(new Intent(mainActivity, ShaderDevActivity.class));
                    break;
                  }
                  default:
                    break;
                }
                dialog.dismiss();
              }).create();
              alert.show();
              return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
              RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) moreButton
                  .getLayoutParams();
              layoutParams.rightMargin = (int) (width - e2.getRawX()) - moreButton.getWidth() / 2;
              layoutParams.bottomMargin =
                  (int) (height - e2.getRawY()) - moreButton.getHeight() / 2;
              moreButton.setLayoutParams(layoutParams);
              return super.onScroll(e1, e2, distanceX, distanceY);
            }
          });
      moreButton.setOnTouchListener((v, event) -> navGestureDetector.onTouchEvent(event));
    }
  }

  /**
   * 处理SkinDev相关的Activity返回事件
   */
  public static void onSkinDevActivityResult(SkinHomeFragment fragment, int requestCode, int resultCode,
      Intent data) {

    // requireActivity throws if the fragment is detached, and this runs before the dev-mode check.
    FragmentActivity activity = fragment.requireActivity();

    if (AppConfig.FeatureFlags.isDevModeEnabled()) {
      // Cancelled picks are ignored. Each branch below reads data.getData() and assumes the
      // returned intent carries a Uri.
      if (resultCode == Activity.RESULT_OK) {
        // Code 10021 unzips the picked archive straight into the skin directory with the overwrite
        // flag set, then refreshes the list so the new skin appears. Failures are only printed to
        // the stack trace.
        if (requestCode == 10021) {
          Uri uri = data.getData();
          try {
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            String file = FileUtils.getSkinDir(activity.getApplicationContext());
            ZipUtils.unzip(inputStream, file, true);
            fragment.refreshSkinList();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (requestCode == 10032) {
          importSkinPackage(fragment, data, activity);
        } else if (requestCode == 10033) {
          importFxShader(activity, data);
        } else if (requestCode == 10024) {
          // Unzipping runs on the IO scheduler and the result is delivered on the main thread. The
          // import's return value is irrelevant; onNext only signals success.
          Observable.just(data)
              .subscribeOn(Schedulers.io())
              .map(intent -> importEmojiPackage(data, activity, intent))
              .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onError(Throwable e) {
              // Surfaces the exception message as a toast, including failures to open the Uri or
              // unzip the archive.
              ToastUtils.show(activity, e.getMessage());
            }

            @Override
            public void onNext(Object o) {
              // Glide requires clearMemory on the main thread, which is why it runs here rather
              // than inside the background import.
              Glide.get(activity).clearMemory();
              ToastUtils.show(activity, "load success");
            }
          });
        } else if (requestCode == 10022) {
          // Parses the picked file as ExpressSkin JSON and sets it on the current skin in memory.
          // Both the stream and the reader are closed by try-with-resources.
          Uri uri = data.getData();
          try (InputStream inputStream = activity.getContentResolver().openInputStream(uri);
              InputStreamReader reader = new InputStreamReader(inputStream)) {
            ExpressSkin expressSkin = JsonUtils.getGson()
                .fromJson(reader, ExpressSkin.class);
            SkinManager.getCurrentSkin().setExpressSkin(expressSkin);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }

  }

  /**
   * Runs on the IO thread. It wipes the emojiMkr folder under the emoji root, recreates it, and
   * then unzips the archive into the root itself, so the archive's own paths decide what lands
   * inside emojiMkr.
   */
  private static Object importEmojiPackage(Intent data, FragmentActivity activity, Intent intent)
      throws Exception {
    Uri uri;
    uri = data.getData();
    InputStream inputStream = activity.getContentResolver().openInputStream(uri);

    File file = new File(EmojiStore.rootDir, "emojiMkr");
    FileUtils.deleteDir(file);
    if (!file.exists()) {
      file.mkdirs();
    }
    ZipUtils
        .unzip(inputStream, EmojiStore.rootDir, true);
    // After new images are written, cached sizes are reloaded and Glide's disk cache is cleared so
    // that stale images are not served. Glide requires clearDiskCache off the main thread, which
    // this path satisfies.
    EmojiSizeStore.refresh();
    Glide.get(activity).clearDiskCache();
    // RxJava 2 map must not return null, so a constant value is emitted.
    return 1;
  }

  private static void importFxShader(FragmentActivity activity, Intent data) {
    // Either the Uri or the download name may be absent. Each failed check logs a warning and
    // returns without touching the skin directory.
    Uri fileUri = data != null ? data.getData() : null;

    String fileName = data != null ? data.getStringExtra("download_file_name") : null;

    if (fileUri == null) {
      Logger.warn("SkinDev", "10033: fileUri is null");
      return;
    }

    if (fileName == null || fileName.trim().isEmpty()) {
      // 兜底解析文件名
      String path = fileUri.getPath();
      // Falls back to the last segment of the Uri path when the result intent gave no usable name.
      fileName = path != null ? new File(path).getName() : fileName;
    }

    if (fileName == null || fileName.trim().isEmpty()) {
      Logger.warn("SkinDev", "10033: fileName is empty");
      return;
    }

    // 文件命名规则：${shaderId}.v${version}.fx
    String suffix = ".v" + FilamentKeyboardEffectController.SHADER_VERSION + ".fx";
    if (!fileName.endsWith(suffix)) {
      Logger.warn("SkinDev", "10033: 非预期FX文件名: " + fileName);
      return;
    }

    // Strips the version suffix to get the id. With a version of 3, "glow.v3.fx" gives suffix
    // ".v3.fx" and shaderId "glow". A file named exactly ".v3.fx" yields an empty id and is
    // rejected.
    String shaderId = fileName.substring(0, fileName.length() - suffix.length());
    if (shaderId.isEmpty()) {
      Logger.warn("SkinDev", "10033: shaderId 解析为空, fileName=" + fileName);
      return;
    }

    // The old shader file is deleted only when the resolved probe path contains the current skin's
    // directory, so files outside that skin are never removed by this step.
    String skinDir = SkinManager.getSkinDir(activity, SkinManager.getCurrentSkin());
    Pair<String, String> stringStringPair = ShaderPairResolver.resolveProbePair(activity, SkinManager.getCurrentSkin());
    if (stringStringPair != null && stringStringPair.getSecond() != null && stringStringPair
        .getSecond().contains(skinDir)) {
      // 先删除旧的
      new File(stringStringPair.getSecond()).delete();
    }

    // 复制到皮肤目录
    File destFile = new File(skinDir, fileName);
    // An I/O failure while copying is rethrown unchecked and propagates to the caller of
    // onSkinDevActivityResult.
    try {
      copyUriToFile(activity, fileUri,
          destFile);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    // The id is used only in this debug log. The copied file keeps its full versioned name.
    Logger
        .debug("SkinDev",
            "10033: shaderId=" + shaderId + ", fileName=" + fileName);
  }

  /**
   * Code 10032 is handled here. The skin list refreshes only after the stream opened and the unzip
   * finished without throwing, and every failure is printed rather than shown to the user.
   */
  private static void importSkinPackage(SkinHomeFragment fragment, Intent data,
      FragmentActivity activity) {
    Uri uri = data != null ? data.getData() : null;
    File tmpFile = null;
    try {
      if (uri == null) {
        throw new IllegalArgumentException("10032: uri is null");
      }

      // 仅在 file scheme 下记录临时文件，导入后删除
      if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
        tmpFile = new File(uri.getPath());
      }

      try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
        if (inputStream == null) {
          throw new IllegalStateException("10032: inputStream is null");
        }

        String destDir = FileUtils.getSkinDir(activity.getApplicationContext());
        ZipUtils.unzip(inputStream, destDir, true);
      }

      // 如果导入失败会进 catch，不会执行到这里
      fragment.refreshSkinList();

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs whether the import succeeded or failed, so a local file handed over by the scan
      // screen is removed either way, and a failed delete is only logged.
      if (tmpFile != null && tmpFile.exists()) {
        boolean deleted = tmpFile.delete();
        if (!deleted) {
          Logger.warn("SkinDev", "临时皮肤包删除失败：" + tmpFile.getAbsolutePath());
        }
      }
    }
  }

  /**
   * Copies the Uri's bytes into targetFile in 8 KB chunks, replacing any existing file, and
   * returns that same File. Null arguments throw IllegalArgumentException despite the annotations.
   */
  @NonNull
  public static File copyUriToFile(@NonNull Context context,
      @NonNull Uri sourceUri,
      @NonNull File targetFile) throws IOException {

    if (context == null) {
      throw new IllegalArgumentException("context == null");
    }
    if (sourceUri == null) {
      throw new IllegalArgumentException("uri == null");
    }
    if (targetFile == null) {
      throw new IllegalArgumentException("targetFile == null");
    }

    // 确保父目录存在
    File parent = targetFile.getParentFile();
    if (parent != null && !parent.exists()) {
      // mkdirs returns false if another caller created the directory first, so exists() is
      // rechecked before treating it as a failure.
      if (!parent.mkdirs() && !parent.exists()) {
        throw new IOException("Create parent dir failed: " + parent.getAbsolutePath());
      }
    }

    // 覆盖写入
    if (targetFile.exists()) {
      targetFile.delete();
    }

    // Opening the output stream with append set to false truncates the file, so a leftover that
    // could not be deleted is still overwritten.
    try (InputStream in = context.getContentResolver().openInputStream(sourceUri);
        OutputStream out = new FileOutputStream(targetFile, false)) {

      if (in == null) {
        throw new IOException("Open input stream failed: " + sourceUri);
      }

      byte[] buf = new byte[8192];
      int len;
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
      out.flush();
    }

    return targetFile;
  }

  /**
   * Shows a dialog titled "error msg" with the given text, only in dev mode. Outside dev mode the
   * message is silently dropped.
   */
  public static void showErrorDialog(Context context, String msg) {
    if (AppConfig.FeatureFlags.isDevModeEnabled()) {
      new CustomDialog(context).inflateViews().setTitle("error msg").setMessage(msg).show();
    }
  }

  /**
   * Same dev-mode gate as the error dialog, but with a caller-supplied title.
   */
  public static void showMessageDialog(Context context, String title, String msg) {
    if (AppConfig.FeatureFlags.isDevModeEnabled()) {
      new CustomDialog(context).inflateViews().setTitle(title).setMessage(msg).show();
    }
  }

}
