/*
 * Decides which login screen the app opens on. It first requires a privacy consent flag stored in
 * MMKV, cycling the user between the policy and web dialogs until they agree or quit. It then
 * branches on the app's package name into mode-choice dialogs. Each of these either sets the
 * shared toggle state and swaps in a login fragment, or finishes the host activity on cancel.
 */
package ui.launch;

import android.content.DialogInterface;

import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.redgame.ui.audition.AuditionLoginFragment;
import com.gartaro.redgame.ui.mgr.MgrLoginFragment;
import com.gartaro.redgame.ui.user.UserLoginFragment;
import com.tencent.mmkv.MMKV;

import app.ui.base.BaseDialog;
import app.ui.base.BaseFragment;
import app.dialog.ChooseTypeDialog;
import app.dialog.PrivacyPolicyDialog;
import app.dialog.PrivacyWebDialog;
import app.game.session.ToggleState;
import com.blankj.utilcode.util.AppUtils;

public class LauncherFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.layout_launcher_container;
    }

    @Override
    public void initView() {
        // The flag defaults to false, so on a first launch, or after the stored value is cleared,
        // the policy dialog is shown.
        boolean isAgree = MMKV.defaultMMKV().getBoolean("MMKV_KEY_AGREE", false);
        if (!isAgree) {
            showPolicyDialog();
        } else {
            dispatchByPackageName();
        }
    }

    public final void showPolicyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(hostActivity);
        dialog.bindContent(this::onPolicyChoice);
        dialog.show();
    }

    public final void showAgreeChoiceDialog() {
        BaseDialog dialog = new PrivacyWebDialog(hostActivity);
        // Dismissing the web dialog reopens the policy dialog, so viewing the policy never ends
        // the consent step by itself.
        dialog.setOnDismissListener(this::onDialogDismissed);
        dialog.show();
    }

    /**
     * Flags other than 0, 1 and 2 fall through and leave the screen unchanged.
     */
    private void onPolicyChoice(int flag) {
        switch (flag) {
            case 0://查看隐私协议
                showAgreeChoiceDialog();
                break;
            case 1://不同意
                hostActivity.finish();
                break;
            case 2://同意
                // The flag is saved before dispatching so later launches skip the consent dialogs.
                MMKV.defaultMMKV().putBoolean("MMKV_KEY_AGREE", true);
                dispatchByPackageName();
                break;
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        showPolicyDialog();
    }

    /**
     * 拆分不同模式的主页
     */
    public final void dispatchByPackageName() {
        String packageName = AppUtils.getAppPackageName();
        // A package name matching none of the three cases shows no dialog and leaves the launcher
        // layout as it is.
        switch (packageName) {
            case "com.gartaro.redgame.audition"://海选答题端
                showGroupAnswerDialog();
                break;
            case "com.gartaro.redgame.mgr"://分组管理端
                showGroupContestDialog();
                break;
            case "com.gartaro.redgame.user"://正常模式终端
                showUserModeDialog();
                break;
        }
    }

    public final void showGroupAnswerDialog() {
        ChooseTypeDialog dialog = new ChooseTypeDialog(hostActivity);
        dialog.setContent("分组答题端", "分组参赛者请选择此项，\n支持2-6队进行知识竞赛",
                "海选答题端", "海选参赛者请选择此项，\n不限制参赛人数", new ChooseTypeDialog.Callback() {

                    @Override
                    public void onSelected(int id) {
                        BaseFragment fragment;
                        // Choice 1 enables the shared toggle and opens the user login; any other
                        // id disables it and opens the audition login.
                        if (id == 1) {
                            ToggleState.getInstance().setEnabled(true);
                            fragment = new UserLoginFragment();
                        } else {
                            ToggleState.getInstance().setEnabled(false);
                            fragment = new AuditionLoginFragment();
                        }
                        replaceFragment(fragment, false);
                    }

                    @Override
                    public void onCancelled() {
                        // Cancelling any of the three mode dialogs closes the host activity,
                        // ending the start flow.
                        hostActivity.finish();
                    }
                });
        dialog.show();
    }

    public final void showGroupContestDialog() {
        ChooseTypeDialog dialog = new ChooseTypeDialog(hostActivity);
        dialog.setContent("分组竞答模式", "分组竞答活动，\n支持2-6队进行知识竞赛",
                "海选竞答模式", "海选答题活动，\n不限制参赛人数", new ChooseTypeDialog.Callback() {
                    @Override
                    public void onSelected(int id) {
                        // The toggle is set first. The casts that follow assume the host is
                        // MainActivity and would throw otherwise. Mode, help list and bind info
                        // are all set up before the manager login fragment replaces this one.
                        if (id == 1) {
                            ToggleState.getInstance().setEnabled(true);
                        } else {
                            ToggleState.getInstance().setEnabled(false);
                        }
                        ((MainActivity) hostActivity).setMgrMode(true);
                        ((MainActivity) hostActivity).initHelpList();
                        ((MainActivity) hostActivity).refreshBindInfo();
                        replaceFragment(new MgrLoginFragment(), false);
                    }

                    @Override
                    public void onCancelled() {
                        hostActivity.finish();
                    }
                });
        dialog.show();
    }

    public final void showUserModeDialog() {
        ChooseTypeDialog dialog = new ChooseTypeDialog(hostActivity);
        dialog.setContent("主控端", "", "答题端", "", new ChooseTypeDialog.Callback() {
            @Override
            public void onSelected(int id) {
                // Choice 1 leads to the manager-side mode dialog and any other id to the
                // answering-side dialog, so this dialog only picks which of the two comes next.
                if (id == 1) {
                    showGroupContestDialog();
                } else {
                    showGroupAnswerDialog();
                }
            }

            @Override
            public void onCancelled() {
                hostActivity.finish();
            }
        });
        dialog.show();
    }
}
