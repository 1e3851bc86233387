/*
 * Runs the host's question screen for one game session. It picks a child fragment by numeric game
 * type and asks the server for each next question. Picker dialogs, socket score pushes and
 * round-end choices all feed back through the shared RoundState, ScriptProgress, ScoreHolder and
 * RoomState singletons. RoundState's round and question counters move only after a question
 * arrives, so requestNextQuestion, updateRoundLabel and the next-or-end checks all read the same
 * pair. Socket events reach gameListener, which initView registers and onDestroyView removes, and
 * are replayed on the UI thread as snatch tips, score dialogs and round results. Leaving goes
 * through sendRoundEnd, which reports the end to the server and then calls pop().
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.FhlQuestionInfo;
import com.gartaro.entity.gson.GameScores;
import com.gartaro.entity.gson.HistoryGameHitPrepare;
import com.gartaro.entity.gson.HistoryGameScores;
import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.entity.gson.PoetryQuestionInfo;
import com.gartaro.entity.gson.PoetryQuestionResult;
import com.gartaro.entity.gson.QuestionInfo;
import com.gartaro.entity.gson.TsrQuestionInfo;
import com.gartaro.entity.gson.VyingGameNumbers;
import com.gartaro.entity.gson.VyingScoreData;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.base.BaseDialog;
import app.ui.base.BaseFragment;
import app.ui.base.MainBaseFragment;
import app.dialog.AnswerGroupDialog;
import app.dialog.ConfirmDialog;
import app.dialog.GroupPickDialog;
import app.dialog.RoundResultDialog;
import app.dialog.QuestionDialog;
import app.dialog.MessageDialog;
import app.dialog.RoundDialog;
import app.ui.adapter.AnswerAdapter;
import app.game.listener.GameEventListener;
import app.game.model.GroupSelection;
import app.net.api.RetrofitClient;
import app.game.session.ApiUrls;
import app.game.session.RoomState;
import app.game.session.RoundState;
import app.game.session.ScoreHolder;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;
import app.widget.decoration.GridDividerDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.common.util.toast.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理端答题页面，按游戏类型加载对应的子页面
 */
public class MgrQuestionFragment extends MainBaseFragment {
    /**
     * Title text comes from the KEY_TITLE argument in initView and is not changed afterwards.
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Shows "round N, question M" from RoundState; type 6 hides it, and updateRoundLabel returns
     * early for that type.
     */
    @BindView(R.id.tv_num)
    public TextView mTvNum;
    /**
     * Opens the answer or group picker through showAnswerPicker. Type 6 relabels it, types 7, 9
     * and 10 hide it, and each successful question fetch re-enables it.
     */
    @BindView(R.id.btn_score)
    public AppCompatButton mBtnScore;
    /**
     * Its label switches between next question and end of round in updateRoundLabel, using the
     * same per-type question limit that the click handler checks.
     */
    @BindView(R.id.btn_next_question)
    public AppCompatButton mBtnNextQuestion;

    /**
     * One tile per playing group, used only by type 7. A count of -1 marks a group that has no
     * result yet for the current question; applyScoreEntity fills in the real value.
     */
    public List<GroupSelection> groupItems = new ArrayList<>();
    /**
     * Group numbers as decimal strings, one-based: setupViews checks "1" to "6" and subtracts one
     * before asking ScriptProgress. It stays null when the factory used passed no KEY_GROUP.
     */
    public ArrayList<String> groupIds;
    /**
     * Question for types 2 to 5, replaced on each successful quick, filling or baton fetch; type 3
     * also reads its answer when submitting a correct result.
     */
    public QuestionInfo questionInfo;
    /**
     * Poetry question shared by types 7 and 9; fetchPoetryQuestion and fetchVyingQuestion both
     * overwrite it, from different fields of the result.
     */
    public PoetryQuestionInfo poetryInfo;
    public FhlQuestionInfo fhlInfo;
    public TsrQuestionInfo tsrInfo;
    public AnswerAdapter groupAdapter;
    /**
     * The picker dialog currently open, created by showAnswerPicker or showGroupPicker and cleared
     * by cancelPendingDialogs.
     */
    public BaseDialog activeRequest;
    /**
     * Snatch notice created by showSnatchedTip; the two-second timer in delayRoundStart dismisses
     * it.
     */
    public MessageDialog snatchDialog;
    public ConfirmDialog confirmDialog;
    /**
     * Score dialog from showScoreDialog; each successful question fetch dismisses it and sets the
     * field to null before binding the new question.
     */
    public QuestionDialog scoreDialog;
    /**
     * Round result dialog. Round-end requests start its auto play, and finishGame dismisses it on
     * the way out.
     */
    public RoundResultDialog resultDialog;
    /**
     * Round dialog for types 9 and 10, built from the server's score data in fetchVyingOutcome.
     */
    public RoundDialog vyingDialog;

    /**
     * Numeric game type chosen by the factory caller; almost every method branches on it, and
     * initView falls back to 2 when the argument is absent.
     */
    public int gameType;
    /**
     * Scores for the current game, all zero until a socket score push replaces the object or a
     * history prepare event overwrites its six values. The round result dialog reads it.
     */
    public GameScores gameScores;
    /**
     * Child fragment chosen in initView. bindQuestionToChild and submitGroupSelection cast it back
     * to the concrete type that matches gameType.
     */
    public BaseFragment gameFragment;
    @BindView(R.id.rv_group)
    public RecyclerView mRvGroup;
    /**
     * Hidden for type 8 in initView.
     */
    @BindView(R.id.btn_end_round)
    public View mLlBtn;
    /**
     * Six total-score labels, one per group slot. setupViews colours or hides each one, and
     * refreshTotalScores fills in title and score for types other than 9 and 10.
     */
    @BindView(R.id.tv_total_score1)
    public TextView mTvTotalScore1;
    @BindView(R.id.tv_total_score2)
    public TextView mTvTotalScore2;
    @BindView(R.id.tv_total_score3)
    public TextView mTvTotalScore3;
    @BindView(R.id.tv_total_score4)
    public TextView mTvTotalScore4;
    @BindView(R.id.tv_total_score5)
    public TextView mTvTotalScore5;
    @BindView(R.id.tv_total_score6)
    public TextView mTvTotalScore6;
    /**
     * Hidden for types 9 and 10.
     */
    @BindView(R.id.tv_scoring)
    public TextView mTvScoring;


    /**
     * Each factory writes a subset of the argument keys that initView reads back. Keys a factory
     * skips come back as null, so the chosen game type must match the data supplied.
     */
    public static MgrQuestionFragment newPoetryGroupInstance(ArrayList<String> ids, PoetryQuestionInfo info, int gameType, String title){
        MgrQuestionFragment fragment = new MgrQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("KEY_GROUP", ids);
        bundle.putParcelable("KEY_POETRY_INFO",info);
        bundle.putInt("KEY_TYPE", gameType);
        bundle.putString("KEY_TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the info under "KEY_TRS_INFO", the same spelling initView reads into tsrInfo.
     */
    public static MgrQuestionFragment newTsrInstance(TsrQuestionInfo info, int gameType, String title){
        MgrQuestionFragment fragment = new MgrQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_TRS_INFO",info);
        bundle.putInt("KEY_TYPE", gameType);
        bundle.putString("KEY_TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes no KEY_GROUP, so groupIds stays null. Only types 9 and 10 skip every use of groupIds
     * in setupViews.
     */
    public static MgrQuestionFragment newPoetryInstance(PoetryQuestionInfo info, int gameType, String title){
        MgrQuestionFragment fragment = new MgrQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_POETRY_INFO",info);
        bundle.putInt("KEY_TYPE", gameType);
        bundle.putString("KEY_TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for the QuestionInfo-based types; the ids feed the group pickers, score label colours
     * and the history start request.
     */
    public static MgrQuestionFragment newQuestionGroupInstance(ArrayList<String> ids, QuestionInfo info, int gameType, String title){
        MgrQuestionFragment fragment = new MgrQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("KEY_GROUP", ids);
        bundle.putParcelable("KEY_INFO",info);
        bundle.putInt("KEY_TYPE", gameType);
        bundle.putString("KEY_TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MgrQuestionFragment newFhlGroupInstance(ArrayList<String> ids, FhlQuestionInfo info, int gameType, String title){
        MgrQuestionFragment fragment = new MgrQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("KEY_GROUP", ids);
        bundle.putParcelable("KEY_FHL_INFO",info);
        bundle.putInt("KEY_TYPE", gameType);
        bundle.putString("KEY_TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Returning true consumes the back press, so the user can only leave through the exit
     * confirmation.
     */
    @Override
    public boolean onBackPressed() {
        confirmExitGame();
        return true;
    }

    /**
     * Dispatches the header buttons by view id.
     */
    @OnClick({R.id.btn_exit, R.id.btn_score, R.id.btn_next_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_draw:
                confirmExitGame();
                break;
            case R.id.btn_next_question:
                // Question limit for this round: type 5 takes it from RoundState's countdown,
                // every other type uses 10. With index 4 and limit 10 a next-question confirmation
                // opens; at 10 an end-round confirmation opens instead.
                int num = gameType == 5 ? RoundState.getInstance().getCountdown() : 10;
                if(RoundState.getInstance().getQuestionIndex() < num) {
                    confirmNextQuestion();
                } else {
                    confirmEndRound();
                }
                break;
            case R.id.btn_score:
                showAnswerPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131427426;
    }

    /**
     * Registers the socket listener first, then reads arguments and builds the child that matches
     * gameType before drawing labels and scores. The label and score helpers depend on gameType
     * and groupIds, which is why they run last.
     */
    @Override
    public void initView() {
        SocketManager.getInstance().addListener(gameListener);
        mTvTitle.setText(getArguments().getString("KEY_TITLE"));
        // Falls back to 2, the quick-answer child, when the argument is missing.
        gameType = getArguments().getInt("KEY_TYPE", 2);
        groupIds = getArguments().getStringArrayList("KEY_GROUP");
        // Every parcelable key is read whatever the type, so the ones the factory did not write
        // are null.
        questionInfo = getArguments().getParcelable("KEY_INFO");
        poetryInfo = getArguments().getParcelable("KEY_POETRY_INFO");
        fhlInfo = getArguments().getParcelable("KEY_FHL_INFO");
        tsrInfo = getArguments().getParcelable("KEY_TRS_INFO");
        // Starts the game's own scores at zero for six groups until the first score push or
        // history event arrives.
        gameScores = new GameScores(0, 0, 0, 0, 0, 0);
        switch (gameType) {
            case 6:
                gameFragment = MgrQuestionHistoryFragment.newInstance(groupIds);
                mTvNum.setVisibility(View.INVISIBLE);
                mBtnNextQuestion.setVisibility(View.GONE);
                // For type 6 the score button becomes a do-on-behalf action, and showAnswerPicker
                // routes it to hitGroup rather than to answer checking.
                mBtnScore.setText("代为操作");
                break;
            case 5:
                gameFragment = MgrQuestionBatonFragment.newInstance(questionInfo);
                break;
            case 4:
                gameFragment = MgrQuestionMusicFragment.newInstance(questionInfo);
                break;
            case 3:
                gameFragment = MgrQuestionFillingFragment.newInstance(questionInfo);
                break;
            case 2:
                gameFragment = MgrQuestionQuickFragment.newInstance(questionInfo);
                break;
            case 7:           //诗词游戏
                gameFragment = MgrQuestionPoetryFragment.newInstance(poetryInfo);
                mBtnScore.setVisibility(View.GONE);
                mRvGroup.setVisibility(View.VISIBLE);
                break;
            case 8:           //飞花令游戏
                // Type 8 is the only child given both the group ids and its question.
                gameFragment = MgrQuestionFhlFragment.newInstance(groupIds, fhlInfo);
                mLlBtn.setVisibility(View.GONE);
                break;
            case 9:        //诗词对战
                gameFragment = MgrQuestionPoetryFragment.newInstance(poetryInfo);
                mTvScoring.setVisibility(View.GONE);
                mBtnScore.setVisibility(View.GONE);
                break;
            case 10:
                gameFragment = MgrQuestionTrsFragment.newInstance(tsrInfo);
                mTvScoring.setVisibility(View.GONE);
                mBtnScore.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // An unlisted type leaves gameFragment null here, and bindQuestionToChild then binds
        // nothing for it.
        loadRootFragment(R.id.fl_container, gameFragment);
        // Must run after gameType and groupIds are set, because both decide which views it shows.
        setupViews();
        updateRoundLabel();
        refreshTotalScores();
    }

    /**
     * Types 9 and 10 skip all of this, so groupIds may be null for them. For type 7 it also builds
     * the group tile grid that the poetry answer flow relies on.
     */
    public final void setupViews() {
        if(gameType != 9 && gameType != 10){
            if(gameType == 7){        //诗词游戏显示各组的答题状态
                // Divider colour, spacing and padding come from resource ids read through the host
                // activity.
                GridDividerDecoration.DecorationBuilder builder = new GridDividerDecoration.DecorationBuilder(hostActivity);
                builder.setColor(hostActivity.getResources().getColor(2131034423));
                builder.setSpacing(hostActivity.getResources().getDimensionPixelSize(2131100621));
                builder.setPadding(hostActivity.getResources().getDimensionPixelSize(2131100444));
                GridDividerDecoration decoration = builder.build();
                mRvGroup.addItemDecoration(decoration);
                // Tile index stays one-based for matching score pushes, while the ScriptProgress
                // lookup uses index minus one; "3" gives group slot 2 and index 3.
                for (String index : groupIds) {
                    GroupSelection item = new GroupSelection();
                    item.setGroup(ScriptProgress.getInstance().getGroup(Integer.valueOf(index) - 1));
                    item.setIndex(Integer.valueOf(index));
                    groupItems.add(item);
                }
                // Column count matches the group count below four and caps at three columns: two
                // groups give two columns, five groups give three columns over two rows.
                int size = groupItems.size();
                if (size < 4) {
                    mRvGroup.setLayoutManager(new GridLayoutManager(hostActivity, size));
                } else {
                    mRvGroup.setLayoutManager(new GridLayoutManager(hostActivity, 3));    //分3列
                }
                groupAdapter = new AnswerAdapter(groupItems);
                // Only the tile's score button raises the child click, which opens a result picker
                // for that single group.
                groupAdapter.addChildClickViewIds(R.id.btn_score);
                groupAdapter.setOnItemChildClickListener((adapter, view, position) -> onGroupItemClick(adapter, view, position));
                mRvGroup.setAdapter(groupAdapter);
            }
            // For each slot one to six: a group in play gets one colour, a group out of play but
            // enabled gets the other, and a disabled group's label is hidden.
            if(groupIds.contains("1")) {
                mTvTotalScore1.setTextColor(getResources().getColor(2131034456));
            } else if (!ScriptProgress.getInstance().isGroup1Enabled()) {
                mTvTotalScore1.setVisibility(View.GONE);
            } else {
                mTvTotalScore1.setTextColor(getResources().getColor(2131034457));
            }
            if(groupIds.contains("2")) {
                mTvTotalScore2.setTextColor(getResources().getColor(2131034456));
            } else if (!ScriptProgress.getInstance().isGroup2Enabled()) {
                mTvTotalScore2.setVisibility(View.GONE);
            } else {
                mTvTotalScore2.setTextColor(getResources().getColor(2131034457));
            }
            if(groupIds.contains("3")) {
                mTvTotalScore3.setTextColor(getResources().getColor(2131034456));
            } else if (!ScriptProgress.getInstance().isGroup3Enabled()) {
                mTvTotalScore3.setVisibility(View.GONE);
            } else {
                mTvTotalScore3.setTextColor(getResources().getColor(2131034457));
            }
            if(groupIds.contains("4")) {
                mTvTotalScore4.setTextColor(getResources().getColor(2131034456));
            } else if (!ScriptProgress.getInstance().isGroup4Enabled()) {
                mTvTotalScore4.setVisibility(View.GONE);
            } else {
                mTvTotalScore4.setTextColor(getResources().getColor(2131034457));
            }
            if(groupIds.contains("5")) {
                mTvTotalScore5.setTextColor(getResources().getColor(2131034456));
            } else if (!ScriptProgress.getInstance().isGroup5Enabled()) {
                mTvTotalScore5.setVisibility(View.GONE);
            } else {
                mTvTotalScore5.setTextColor(getResources().getColor(2131034457));
            }
            if(groupIds.contains("6")) {
                mTvTotalScore6.setTextColor(getResources().getColor(2131034456));
            } else if (!ScriptProgress.getInstance().isGroup6Enabled()) {
                mTvTotalScore6.setVisibility(View.GONE);
            } else {
                mTvTotalScore6.setTextColor(getResources().getColor(2131034457));
            }
        }
    }


    /**
     * Type 6 keeps no round or question label. For the others the button says next question below
     * the limit and end round at or above it.
     */
    public final void updateRoundLabel() {
        if (gameType == 6) {
            return;
        }
        // Reads RoundState after the fetch callback has advanced it, so the label shows the
        // question just bound.
        int round = RoundState.getInstance().getRound();
        int qNum = RoundState.getInstance().getQuestionIndex();
        mTvNum.setText("第" + round + "轮" + "第" + qNum + "题");
        // The limit is 10 by default, the countdown for type 5 and 5 for type 8. Round 2 at
        // question 4 shows "第2轮第4题" with the next-question label.
        int numRound = 10;
        if(gameType == 5){
            numRound = RoundState.getInstance().getCountdown();
        } else if(gameType == 8){        //飞花令游戏固定5道题
            numRound = 5;
        }
        if(qNum < numRound){
            mBtnNextQuestion.setText("下一题");
        }else{
            mBtnNextQuestion.setText("结束本轮");
        }
    }

    /**
     * Builds the request body shared by all question endpoints and sends it to the fetcher for
     * this type. RoundState is not touched here; the fetch's success callback advances it only
     * once a question arrives.
     */
    public void requestNextQuestion(boolean needNextRound) {
        JsonObject builder = new JsonObject();
        // Every question request carries the login order from SocketManager as the hall id.
        builder.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        int roundNum = RoundState.getInstance().getRound();
        Integer index;
        // Starting a new round asks for round + 1 and question 1; otherwise the request is for the
        // next question of the current round. At round 2 question 4 that is round 3 number 1, or
        // round 2 number 5.
        if (needNextRound) {
            builder.addProperty("round", roundNum + 1);
            index = 1;
        } else {
            int num = RoundState.getInstance().getQuestionIndex();
            builder.addProperty("round", roundNum);
            index = num + 1;
        }
        builder.addProperty("number", index);
        if (gameType == 3) {
            fetchFillingQuestion(needNextRound, builder);       //填充题
        } else if (gameType == 5) {
            fetchBatonQuestion(needNextRound, builder);
        } else if (gameType == 7) {
            fetchPoetryQuestion(needNextRound, builder);
        } else if (gameType == 8) {        //飞花令游戏
            fetchFhlQuestion(needNextRound, builder);
        } else if (gameType == 9) {        //诗词对战
            // Types 9 and 10 also name the room, which RoomState holds.
            builder.addProperty("roomNumber", RoomState.getInstance().getRoomCode());
            fetchVyingQuestion(needNextRound, builder);
        } else if (gameType == 10) {
            builder.addProperty("roomNumber", RoomState.getInstance().getRoomCode());
            fetchTsrQuestion(needNextRound, builder);
        } else {
            // Quick answer and the other unlisted types also send the current question id from
            // RoundState.
            builder.addProperty("questionId", RoundState.getInstance().getCurrentQuestionId());
            fetchQuickQuestion(needNextRound, builder);
        }
    }


    /**
     * Closes any open dialog and opens the picker for this type. Type 5 binds to the group the
     * question says should answer, type 6 routes the pick to hitGroup, and other types submit an
     * answer result for the picked group.
     */
    public final void showAnswerPicker() {
        cancelPendingDialogs();
        if (gameType == 5) {
            activeRequest = new AnswerGroupDialog(hostActivity);
            ((AnswerGroupDialog) activeRequest).bind(questionInfo.getWhoIsAnswer(),
                    (groupId, order) -> onWhoAnswerPick(groupId, order));
        } else if (gameType == 6) {
            // In type 6 the picker's second value is passed on but onHitGroupPick ignores it.
            activeRequest = new GroupPickDialog(hostActivity);
            ((GroupPickDialog) activeRequest).showGroups(groupIds,
                    (groupId, userId) -> onHitGroupPick(groupId, userId));
        } else {
            activeRequest = new GroupPickDialog(hostActivity);
            ((GroupPickDialog) activeRequest).showGroups(groupIds, (groupId, selection) ->
                    onSubmitAnswerPick(groupId, selection));
        }
        activeRequest.show();
    }

    private void onWhoAnswerPick(int groupId, int index) {
        submitAnswer(groupId, index);
    }

    private void onSubmitAnswerPick(int groupId, int index) {
        submitAnswer(groupId, index);
    }

    /**
     * Only the group id is used; the history hit always sends a hit count of 1.
     */
    private void onHitGroupPick(int index1, int index2) {
        hitGroup(index1);
    }

    /**
     * Uses a local dialog rather than the confirmDialog field, so cancelPendingDialogs cannot
     * dismiss this one.
     */
    public final void confirmExitGame() {
        ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity);
        confirmDialog.setContent("是否立即结束游戏并退出?", "取消", "确定",
                v -> onExitConfirmed(v), null);
        confirmDialog.show();
    }

    private void onExitConfirmed(View view) {
        finishGame();
    }

    /**
     * Stored in the confirmDialog field so later dialog clean-up can close it. Confirming shows
     * the round result without fetching another question.
     */
    public final void confirmEndRound() {
        confirmDialog = new ConfirmDialog(hostActivity);
        confirmDialog.setContent("当前题目正在作答,\n是否立即结束本轮?", "取消", "确定",
                v -> onEndRoundConfirmed(v), null);
        confirmDialog.show();
    }

    private void onEndRoundConfirmed(View view) {
        showRoundOverDialog();
    }

    /**
     * Confirming asks for the next question of the current round; the dialog is left for
     * cancelPendingDialogs or the user to close.
     */
    public final void confirmNextQuestion() {
        confirmDialog = new ConfirmDialog(hostActivity);
        confirmDialog.setContent("当前题目正在作答,\n是否立即开始下一题?", "取消", "确定",
                v -> onNextQuestionConfirmed(v), null);
        confirmDialog.show();
    }

    private void onNextQuestionConfirmed(View view) {
        requestNextQuestion(false);
    }

    /**
     * Button on the score dialog. Below the question limit it requests the next question, and the
     * fetch's success callback then dismisses this dialog. At the limit it closes the dialog
     * itself and opens the round result.
     */
    private void onScoreClick(View view) {
        int round = RoundState.getInstance().getQuestionIndex();
        // Same limits as updateRoundLabel: 10, the countdown for type 5, and 5 for type 8.
        int num = 10;
        if(gameType == 5){
            num = RoundState.getInstance().getCountdown();
        } else if(gameType == 8){        //飞花令游戏固定5道题
            num = 5;
        }
        if (round < num) {
            requestNextQuestion(false);
        } else {
            scoreDialog.dismiss();
            showRoundOverDialog();
        }
    }

    /**
     * Next-step button on the round result dialog.
     */
    private void onNextStepClick(View view) {
        tryAdvanceRound();
    }

    /**
     * Decides between restarting this game for another round, playing the next script link, or
     * finishing. An index of -1 skips the link checks and restarts. When the round reaches the
     * link's number, the last link finishes the game and an earlier one plays the next. With a
     * link number of 3, round 3 at link 1 of 3 plays the next link; at link 2 of 3 it finishes.
     */
    public final void tryAdvanceRound() {
        int currentLink = ScriptProgress.getInstance().getIndex();
        if (currentLink != -1) {
            int linkNum = ScriptProgress.getInstance().getCurrentLink().getNumber();
            if (RoundState.getInstance().getRound() >= linkNum) {
                if (currentLink >= ScriptProgress.getInstance().getLinkCount() - 1) {
                    finishGame();
                } else {
                    // After the next link is confirmed, the current game is closed on the server
                    // without a loading spinner or pop, and all dialogs are dismissed.
                    ScriptProgress.getInstance().playNext(this, hostActivity, () -> onRoundEndConfirmed());
                }
                return;
            }
        }
        startGameByType();
    }

    /**
     * Passes false so sendRoundEnd shows no loading, toast or pop while the script moves on.
     */
    private void onRoundEndConfirmed() {
        sendRoundEnd(false);
        cancelPendingDialogs();
    }

    private void onRoundEndClick(View view) {
        requestRoundEnd();
    }

    private void onRoundFinishClick(View view) {
        finishGame();
    }

    /**
     * Starts another round by calling this type's restart endpoint; most branches then load
     * question 1 of the next round. Type 6 instead restarts history through submitGroupSelection,
     * and type 4 takes the default branch.
     */
    public final void startGameByType() {
        if (gameType == 3) {
            startFillingGame();
        } else if (gameType == 5) {
            fetchRoundStatus();
        } else if (gameType == 6) {
            submitGroupSelection();
        } else if (gameType == 7) {
            startPoetryGame();
        } else if (gameType == 8) {
            fetchGroupList();
        } else if (gameType == 9) {
            fetchVyingRoundStatus();
        } else if (gameType == 10) {
            startTsrGame();
        } else {
            startDefaultGame();
        }
    }

    /**
     * Restart for quick answer and any type not handled above. The restart URL carries the login
     * order as a path segment.
     */
    public final void startDefaultGame() {
        RetrofitClient.getApiService().getIntegerList(ApiUrls.getInstance().getQuickAnswerAgainUrl() + "/"
                + SocketManager.getInstance().getLoginOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<Integer>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<Integer> list) {
                        // The quick-answer restart keeps the returned id list, which also resets
                        // the question index, like the other restart paths.
                        RoundState.getInstance().setQuestionOrder(list);
                        // true makes requestNextQuestion ask for round + 1, number 1, and lets the
                        // fetch callback advance the round.
                        requestNextQuestion(true);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * The returned list is ignored; the index is reset to 0 before asking for the first question
     * of the next round.
     */
    public final void startPoetryGame() {
        RetrofitClient.getApiService().getIntegerList(ApiUrls.getInstance().getPoetryAgainUrl() + "/"
                + SocketManager.getInstance().getLoginOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<Integer>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<Integer> list) {
                        // Zeroing the index first means the fetch callback's nextQuestion moves
                        // the label to question 1 of the new round.
                        RoundState.getInstance().setQuestionIndex(0);
                        requestNextQuestion(true);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * The type 10 restart URL carries both the login order and the room code.
     */
    public final void startTsrGame() {
        RetrofitClient.getApiService().getIntegerList(ApiUrls.getInstance().getTsrAgainUrl() + "/"
                + SocketManager.getInstance().getLoginOrder() + "/" + RoomState.getInstance().getRoomCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<Integer>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<Integer> list) {
                        RoundState.getInstance().setQuestionIndex(0);
                        requestNextQuestion(true);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Leaves the loading view up on success so the following question fetch can dismiss it; only
     * failures dismiss it here.
     */
    public final void startFillingGame() {
        RetrofitClient.getApiService().get(ApiUrls.getInstance().getFillContentAgainUrl() + "/"
                + SocketManager.getInstance().getLoginOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    // Empty on purpose: hiding the loading view here would leave a gap before the
                    // question fetch shows it again.
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        RoundState.getInstance().setQuestionIndex(0);
                        requestNextQuestion(true);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                        dismissLoading();
                    }
                });
    }

    /**
     * Fetches a type 3 question with the body from requestNextQuestion. Success follows the shared
     * order: close stale dialogs, advance round if asked, advance the question, store the
     * question, bind it to the child.
     */
    public final void fetchFillingQuestion(boolean needNextRound, JsonObject builder) {
        RetrofitClient.getApiService().getQuestion(ApiUrls.getInstance().getFillContentQuestionUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QuestionInfo>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(QuestionInfo questionInfo) {
                        // The score and result dialogs from the previous question are closed
                        // before the new one is shown.
                        if (scoreDialog != null) {
                            scoreDialog.dismiss();
                            scoreDialog = null;
                        }
                        if (resultDialog != null) {
                            resultDialog.dismiss();
                            resultDialog = null;
                        }
                        // Round then question: RoundState moves only after the server has returned
                        // a question, so a failed fetch leaves the counters where they were.
                        if (needNextRound) {
                            RoundState.getInstance().nextRound();
                        }
                        // Re-enables the score button for the new question.
                        mBtnScore.setEnabled(true);
                        RoundState.getInstance().nextQuestion();
                        MgrQuestionFragment.this.questionInfo = questionInfo;
                        bindQuestionToChild();
                    }

                    // A server-side failure ends the whole game, while a network exception only
                    // shows a toast and leaves the state unchanged.
                    @Override
                    public void onFail(String errCode, String errMsg) {           //如果获取题目失败,则执行结束游戏
                        finishGame();
                        ToastUtil.show(errMsg + "\n本局游戏结束");
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Type 8 fetch. It shows no loading view of its own, but onFinish still dismisses one, such as
     * the one its restart call started.
     */
    public final void fetchFhlQuestion(boolean needNextRound, JsonObject builder) {
        RetrofitClient.getApiService().getFhlQuestion(ApiUrls.getInstance().getFlyingFlowerQuestionUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<FhlQuestionInfo>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(FhlQuestionInfo fhlQuestionInfo) {
                        if (scoreDialog != null) {
                            scoreDialog.dismiss();
                            scoreDialog = null;
                        }
                        if (resultDialog != null) {
                            resultDialog.dismiss();
                            resultDialog = null;
                        }
                        if (needNextRound) {
                            RoundState.getInstance().nextRound();
                        }
                        mBtnScore.setEnabled(true);
                        RoundState.getInstance().nextQuestion();
                        // Stored before binding because bindQuestionToChild reads the field rather
                        // than the callback argument.
                        MgrQuestionFragment.this.fhlInfo = fhlQuestionInfo;
                        bindQuestionToChild();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {           //如果获取题目失败,则执行结束游戏
                        finishGame();
                        ToastUtil.show(errMsg + "\n本局游戏结束");
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Type 7 fetch; the poetry question is read from the result's data wrapper.
     */
    public final void fetchPoetryQuestion(boolean needNextRound, JsonObject builder) {
        RetrofitClient.getApiService().getPoetryQuestion(ApiUrls.getInstance().getPoetryQuestionUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PoetryQuestionResult>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(PoetryQuestionResult result) {
                        if (scoreDialog != null) {
                            scoreDialog.dismiss();
                            scoreDialog = null;
                        }
                        if (resultDialog != null) {
                            resultDialog.dismiss();
                            resultDialog = null;
                        }
                        if (needNextRound) {
                            RoundState.getInstance().nextRound();
                        }
                        mBtnScore.setEnabled(true);
                        RoundState.getInstance().nextQuestion();
                        // Type 7 keeps its question in poetryInfo, the same field type 9 uses.
                        MgrQuestionFragment.this.poetryInfo = result.getData().getPoetryQuestion();
                        bindQuestionToChild();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {           //如果获取题目失败,则执行结束游戏
                        finishGame();
                        ToastUtil.show(errMsg + "\n本局游戏结束");
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Type 5 fetch, which uses the same QuestionInfo endpoint method as the filling and quick
     * answer fetches.
     */
    public final void fetchBatonQuestion(boolean needNextRound, JsonObject builder) {
        RetrofitClient.getApiService().getQuestion(ApiUrls.getInstance().getBatonGameQuestionUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QuestionInfo>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(QuestionInfo questionInfo) {
                        if (scoreDialog != null) {
                            scoreDialog.dismiss();
                            scoreDialog = null;
                        }
                        if (resultDialog != null) {
                            resultDialog.dismiss();
                            resultDialog = null;
                        }
                        if (needNextRound) {
                            RoundState.getInstance().nextRound();
                        }
                        mBtnScore.setEnabled(true);
                        RoundState.getInstance().nextQuestion();
                        MgrQuestionFragment.this.questionInfo = questionInfo;
                        bindQuestionToChild();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {           //如果获取题目失败,则执行结束游戏
                        finishGame();
                        ToastUtil.show(errMsg + "\n本局游戏结束");
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Type 10 fetch. It shares the poetry endpoint method and result type but reads the tsr field
     * of the data.
     */
    public final void fetchTsrQuestion(boolean needNextRound, JsonObject builder) {
        RetrofitClient.getApiService().getPoetryQuestion(ApiUrls.getInstance().getTsrQuestionUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PoetryQuestionResult>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(PoetryQuestionResult result) {
                        if (scoreDialog != null) {
                            scoreDialog.dismiss();
                            scoreDialog = null;
                        }
                        if (resultDialog != null) {
                            resultDialog.dismiss();
                            resultDialog = null;
                        }
                        // Types 9 and 10 also close the round dialog left from the previous round.
                        if (vyingDialog != null) {
                            vyingDialog.dismiss();
                            vyingDialog = null;
                        }
                        if (needNextRound) {
                            RoundState.getInstance().nextRound();
                        }
                        mBtnScore.setEnabled(true);
                        RoundState.getInstance().nextQuestion();
                        MgrQuestionFragment.this.tsrInfo = result.getData().getTsrQuestion();
                        bindQuestionToChild();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {           //如果获取题目失败,则执行结束游戏
                        finishGame();
                        ToastUtil.show(errMsg + "\n本局游戏结束");
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Type 9 fetch; the round dialog from fetchVyingOutcome is closed here as well.
     */
    public final void fetchVyingQuestion(boolean needNextRound, JsonObject builder) {
        RetrofitClient.getApiService().getPoetryQuestion(ApiUrls.getInstance().getVyingQuestionUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PoetryQuestionResult>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(PoetryQuestionResult result) {
                        if (scoreDialog != null) {
                            scoreDialog.dismiss();
                            scoreDialog = null;
                        }
                        if (resultDialog != null) {
                            resultDialog.dismiss();
                            resultDialog = null;
                        }
                        if (vyingDialog != null) {
                            vyingDialog.dismiss();
                            vyingDialog = null;
                        }
                        if (needNextRound) {
                            RoundState.getInstance().nextRound();
                        }
                        mBtnScore.setEnabled(true);
                        RoundState.getInstance().nextQuestion();
                        // Type 9 reuses poetryInfo for its question, so the poetry child binds it
                        // the same way as type 7.
                        MgrQuestionFragment.this.poetryInfo = result.getData().getVyingQuestion();
                        bindQuestionToChild();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {           //如果获取题目失败,则执行结束游戏
                        finishGame();
                        ToastUtil.show(errMsg + "\n本局游戏结束");
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Default fetch for quick answer and other types. Its request body includes the current
     * question id from RoundState.
     */
    public final void fetchQuickQuestion(boolean needNextRound, JsonObject builder) {
        RetrofitClient.getApiService().getQuestion(ApiUrls.getInstance().getQuickAnswerQuestionUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QuestionInfo>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(QuestionInfo questionInfo) {
                        if (scoreDialog != null) {
                            scoreDialog.dismiss();
                            scoreDialog = null;
                        }
                        if (resultDialog != null) {
                            resultDialog.dismiss();
                            resultDialog = null;
                        }
                        if (needNextRound) {
                            RoundState.getInstance().nextRound();
                        }
                        mBtnScore.setEnabled(true);
                        RoundState.getInstance().nextQuestion();
                        MgrQuestionFragment.this.questionInfo = questionInfo;
                        bindQuestionToChild();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {           //如果获取题目失败,则执行结束游戏
                        // Unlike the other fetchers, this one shows a fixed message rather than
                        // the server's.
                        finishGame();
                        ToastUtil.show("服务器异常，本局游戏结束");
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Hands the stored question to the child by casting gameFragment to the class initView created
     * for this type, then refreshes the round label.
     */
    public final void bindQuestionToChild() {
        switch (gameType) {
            case 5:
                ((MgrQuestionBatonFragment) gameFragment).bindQuestion(questionInfo);
                break;
            case 4:
                ((MgrQuestionMusicFragment) gameFragment).bindData(questionInfo);
                break;
            case 3:
                ((MgrQuestionFillingFragment) gameFragment).bindData(questionInfo);
                break;
            case 2:
                ((MgrQuestionQuickFragment) gameFragment).showAnswer(questionInfo);
                break;
            // Type 7 marks every group tile as not yet answered, then falls through with no break
            // into the type 9 binding of poetryInfo.
            case 7:           //诗词游戏：先重置各组状态，再绑定题目
                for(int i = 0; i < groupItems.size(); i++){
                    groupItems.get(i).setCount(-1);
                }
                groupAdapter.notifyDataSetChanged();
            case 9:        //诗词对战
                ((MgrQuestionPoetryFragment) gameFragment).bindData(poetryInfo);
                break;
            case 8:           //飞花令游戏
                ((MgrQuestionFhlFragment) gameFragment).bindQuestion(fhlInfo);
                break;
            case 10:
                ((MgrQuestionTrsFragment) gameFragment).bindData(tsrInfo);
                break;
            default:
                break;
        }
        // Runs after RoundState was advanced by the fetch callback, so the label and button text
        // match the new question.
        updateRoundLabel();
    }


    /**
     * Builds the score dialog for the current question; the entity may be null for the wait-count
     * and types 9 and 10 paths.
     */
    public final void showScoreDialog(MsgScoresEntity scoresEntity) {
        scoreDialog = new QuestionDialog(hostActivity);
        // All three question fields are passed, and the dialog gets the type to pick the one it
        // needs.
        scoreDialog.showQuestion(gameType, scoresEntity, questionInfo, poetryInfo, tsrInfo, v -> onScoreClick(v));
        scoreDialog.show();
    }

    private void onNextGameClick(View view) {
        tryAdvanceRound();
    }

    private void onEndRoundClick(View view) {
        requestRoundEnd();
    }

    private void onFinishGameClick(View view) {
        finishGame();
    }

    /**
     * Tells the server whether another round follows, then starts auto play on whichever result
     * dialog is open. Type 6 skips the request and only starts auto play.
     */
    public final void requestRoundEnd() {
        if(gameType == 6){
            if(resultDialog != null){
                resultDialog.startAutoPlay();
            }
            return;
        }
        JsonObject builder = new JsonObject();
        builder.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        // Maps the numeric type to the server's game name; an unlisted type sends the body without
        // a gameType property.
        switch (gameType) {
            case 2:
                builder.addProperty("gameType", "idiom");
                break;
            case 6:
                builder.addProperty("gameType", "baton");
                break;
            case 5:
                builder.addProperty("gameType", "song");
                break;
            case 3:
                builder.addProperty("gameType", "fillcontent");
                break;
            case 4:
                builder.addProperty("gameType", "song");
                break;
            case 1:
                builder.addProperty("gameType", "chickenHairLetter");
                break;
            case 7:
                builder.addProperty("gameType", "poetry");
                break;
            case 8:        //飞花令游戏
                builder.addProperty("gameType", "flyingFlowerOrder");
                break;
            case 9:        //诗词对战
                builder.addProperty("gameType", "vying");
                break;
            case 10:
                builder.addProperty("gameType", "tsr");
                break;
            default:
                break;
        }
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getHaveNextRoundUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    // The round result dialog takes precedence over the round dialog when both
                    // fields are set.
                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if(resultDialog != null){
                            resultDialog.startAutoPlay();
                        }else if(vyingDialog != null){
                            vyingDialog.startAutoPlay();
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }


    /**
     * Type 5 restart. Like startFillingGame, its loading view stays up on success for the question
     * fetch to dismiss.
     */
    public final void fetchRoundStatus() {
        RetrofitClient.getApiService().get(ApiUrls.getInstance().getBatonGameAgainUrl() + "/"
                + SocketManager.getInstance().getLoginOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        RoundState.getInstance().setQuestionIndex(0);
                        requestNextQuestion(true);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                        dismissLoading();
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                        dismissLoading();
                    }
                });
    }

    //2秒后关闭抢答提示
    public final void delayRoundStart() {
        // Two-second timer tied to ON_DESTROY, so it is disposed if the fragment is destroyed
        // first.
        Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(aLong -> onDelayElapsed(aLong));
    }

    /**
     * Only dismisses; the snatchDialog field stays set until cancelPendingDialogs clears it.
     */
    private void onDelayElapsed(Long aLong) {
        if (snatchDialog != null) {
            snatchDialog.dismiss();
        }
    }

    /**
     * Dismisses and nulls each dialog field, so a later path can tell from a null field that
     * nothing is open. It is called before a new picker, snatch tip or result dialog opens, and in
     * onDestroyView.
     */
    public final void cancelPendingDialogs() {
        if (activeRequest != null) {
            activeRequest.dismiss();
            activeRequest = null;
        }
        if (snatchDialog != null) {
            snatchDialog.dismiss();
            snatchDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (scoreDialog != null) {
            scoreDialog.dismiss();
            scoreDialog = null;
        }
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        if (vyingDialog != null) {
            vyingDialog.dismiss();
            vyingDialog = null;
        }
    }

    /**
     * Socket callbacks; every UI change is posted through runOnUiThread before it touches views or
     * dialogs.
     */
    public GameEventListener gameListener = new GameEventListener() {
        @Override
        public void onClickWinner(int groupId) {
            super.onClickWinner(groupId);
            // A group won the snatch; the tip names it and closes itself after two seconds.
            hostActivity.runOnUiThread(() -> showSnatchedTip(groupId));
        }

        @Override
        public void onScores(MsgScoresEntity scores) {
            super.onScores(scores);
            // A score push replaces gameScores and may open the score dialog.
            hostActivity.runOnUiThread(() -> applyScoreEntity(scores));
        }

        @Override
        public void onHistoryHitPrepare(HistoryGameHitPrepare hint) {
            super.onHistoryHitPrepare(hint);
            hostActivity.runOnUiThread(() -> applyHistoryPrepare(hint));
        }

        @Override
        public void onTsrGameNumbers(VyingGameNumbers vyingNumbers) {
            super.onTsrGameNumbers(vyingNumbers);
            // Type 10 wait count; reaching zero opens the score dialog.
            hostActivity.runOnUiThread(() -> onWaitZeroRestart(vyingNumbers));
        }

        @Override
        public void onVyingGameNumbers(VyingGameNumbers vyingNumbers) {
            super.onVyingGameNumbers(vyingNumbers);
            hostActivity.runOnUiThread(() -> onVyingWaitZero(vyingNumbers));
        }

        @Override
        public void onTheAnswerToEnd(int round, int num) {
            super.onTheAnswerToEnd(round, num);
            // Not posted here, because onRoundProgress posts to the UI thread itself after its
            // check.
            onRoundProgress(round, num);
        }

        @Override
        public void onVyingTheAnswerToEnd(int round, int num) {
            super.onVyingTheAnswerToEnd(round, num);
            onRoundProgress(round, num);
        }


    };

    /**
     * groupId is one-based, and the title lookup uses groupId - 1, so group 1 reads slot 0.
     */
    private void showSnatchedTip(int groupId) {
        cancelPendingDialogs();
        String groupName = ScriptProgress.getInstance().getGroupTitle(groupId - 1);
        snatchDialog = new MessageDialog(hostActivity);
        snatchDialog.setContent(groupName + "已抢答，等待回答", "知道了", null);
        snatchDialog.show();
        // Starts the two-second timer that dismisses the tip.
        delayRoundStart();
    }

    /**
     * For types other than 9 and 10 the dialog gets an entity with group id 1 and result 1; types
     * 9 and 10 pass null.
     */
    private void showVyingOutcome() {
        cancelPendingDialogs();
        MsgScoresEntity scores = null;
        if(gameType != 9 && gameType != 10) {
            scores = new MsgScoresEntity();
            scores.setGroupId(1);
            scores.setResult(1);
        }
        showScoreDialog(scores);
    }

    /**
     * Ignores events for any question other than the current one: at round 2 question 3, an event
     * for (2, 2) is dropped and (2, 3) opens the score dialog.
     */
    public final void onRoundProgress(int round, int num) {
        if (round == RoundState.getInstance().getRound() && num == RoundState.getInstance().getQuestionIndex()) {
            hostActivity.runOnUiThread(() -> showVyingOutcome());
        }
    }

    /**
     * Takes the pushed scores, refreshes the totals and closes open dialogs. For type 7 it records
     * the group's result on its tile and opens the score dialog only when every group has a
     * result; other types open it at once.
     */
    private void applyScoreEntity(MsgScoresEntity scoresEntity) {
        // Replaces the gameScores object instead of copying values, so later reads see the pushed
        // scores.
        gameScores = scoresEntity.getScore_this_game();
        refreshTotalScores();
        cancelPendingDialogs();
        if (gameType == 7) {
            // Counts tiles whose count is no longer -1; with three groups, the third push makes
            // the count 3 and opens the dialog.
            int finishCount = 0;        //完成队伍数量
            for(int i = 0; i < groupItems.size(); i++) {
                if(scoresEntity.getGroupId() == groupItems.get(i).getIndex()) {
                    groupItems.get(i).setCount(scoresEntity.getResult());
                    groupAdapter.notifyItemChanged(i);
                    break;
                }
            }
            // The cast assumes that in game type 7 any pending activeRequest is an AnswerGroupDialog,
            // which holds because showAnswerPicker is hidden for type 7 and only showGroupPicker
            // opens one; any other dialog stored here would throw ClassCastException.
            int actionGroup = activeRequest != null ? ((AnswerGroupDialog) activeRequest).getGroup() : 0;
            if(actionGroup == scoresEntity.getGroupId()){
                activeRequest.dismiss();
                activeRequest = null;
            }
            for (GroupSelection item : groupItems) {
                if(item.getCount() != -1) {
                    finishCount++;
                }
            }
            // Returns without the score dialog while any group still has -1 for this question.
            if(finishCount != groupItems.size()) {
                return;
            }
        }
        showScoreDialog(scoresEntity);
    }

    /**
     * Types 9 and 10 keep no per-group totals on this screen, so both return without writing the
     * labels.
     */
    public final void refreshTotalScores() {
        if(gameType != 9){
            if(gameType == 10){
                return;
            }
            // Each label reads "title：score分", taking the title from ScriptProgress and the
            // running total from ScoreHolder.
            mTvTotalScore1.setText(ScriptProgress.getInstance().getGroup1Title() + "：" + ScoreHolder.getInstance().getGroup1Score() + "分");
            mTvTotalScore2.setText(ScriptProgress.getInstance().getGroup2Title() + "：" + ScoreHolder.getInstance().getGroup2Score() + "分");
            mTvTotalScore3.setText(ScriptProgress.getInstance().getGroup3Title() + "：" + ScoreHolder.getInstance().getGroup3Score() + "分");
            mTvTotalScore4.setText(ScriptProgress.getInstance().getGroup4Title() + "：" + ScoreHolder.getInstance().getGroup4Score() + "分");
            mTvTotalScore5.setText(ScriptProgress.getInstance().getGroup5Title() + "：" + ScoreHolder.getInstance().getGroup5Score() + "分");
            mTvTotalScore6.setText(ScriptProgress.getInstance().getGroup6Title() + "：" + ScoreHolder.getInstance().getGroup6Score() + "分");
        }
    }

    /**
     * Opens the result picker for the tapped tile's group, using its one-based index.
     */
    private void onGroupItemClick(BaseQuickAdapter adapter, View view, int pos) {
        GroupSelection selection = groupItems.get(pos);
        showGroupPicker(selection.getIndex());
    }

    private void onSubmitAnswerAt(int groupId, int answerIndex) {
        submitAnswer(groupId, answerIndex);
    }

    /**
     * Type 7 picker for one group; its answer goes to submitAnswer, and the outcome comes back as
     * a socket score push.
     */
    public final void showGroupPicker(int index) {
        cancelPendingDialogs();
        activeRequest = new AnswerGroupDialog(hostActivity);
        ((AnswerGroupDialog) activeRequest).bind(index, (groupId, answerIndex) -> onSubmitAnswerAt(groupId, answerIndex));
        activeRequest.show();
    }

    /**
     * Types other than 9 and 10 send a roundOver socket event and then show the local round
     * result. Types 9 and 10 fetch their scores from the server first.
     */
    public void showRoundOverDialog() {
        if(gameType != 9 && gameType != 10) {
            try{
                JSONObject jsonObject = new JSONObject();
                // The event body is a single eventName property; a JSON build error is only
                // printed, and the dialog is still shown.
                jsonObject.put("eventName", "roundOver");
                SocketManager.getInstance().send(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cancelPendingDialogs();
            // The three buttons continue, end the round, or finish the game, through
            // tryAdvanceRound, requestRoundEnd and finishGame.
            resultDialog = new RoundResultDialog(hostActivity);
            resultDialog.setupResult(RoundState.getInstance().getRound(), groupIds, gameScores,
                    v -> onNextStepClick(v),
                    v -> onRoundEndClick(v),
                    v -> onRoundFinishClick(v));
            resultDialog.show();
            return;
        }
        // Only reached for types 9 and 10, which are the two types fetchVyingOutcome builds a URL
        // for.
        fetchVyingOutcome();
    }


    /**
     * A wait count of zero opens the score dialog with no entity.
     */
    private void onVyingWaitZero(VyingGameNumbers vyingNumbers){            //检查诗词对战的等待结果
        if(vyingNumbers.getWait() == 0){       //等待次数为0
            cancelPendingDialogs();
            showScoreDialog(null);
        }
    }

    /**
     * Same check as the type 9 handler, for type 10.
     */
    private void onWaitZeroRestart(VyingGameNumbers vyingNumbers){
        if(vyingNumbers.getWait() == 0){       //等待次数为0
            cancelPendingDialogs();
            showScoreDialog(null);
        }
    }

    /**
     * Copies the total scores into ScoreHolder and redraws the labels. A next group of 0 marks the
     * end of the history game and opens the result dialog with this game's scores.
     */
    private void applyHistoryPrepare(HistoryGameHitPrepare hint) {
        HistoryGameScores scores = hint.getScoresForTatol();
        GameScores gameScoreSplice = new GameScores(scores.getOne(), scores.getTwo(), scores.getThree(),
                scores.getFour(), scores.getFive(), scores.getSix());
        // The totals are stored twice, as a GameScores object and as six values, and both come
        // from the same object.
        ScoreHolder.getInstance().setScores(gameScoreSplice);
        ScoreHolder.getInstance().updateScores(scores.getOne(), scores.getTwo(), scores.getThree(),
                scores.getFour(), scores.getFive(), scores.getSix());
        refreshTotalScores();
        // Patches the existing gameScores with this game's six values rather than replacing the
        // object.
        if(hint.getNextGroup() == 0) {                    //本局历史游戏已结束
            HistoryGameScores score1 = hint.getScoresForThisGame();
            gameScores.setGroupScores1(score1.getOne());
            gameScores.setGroupScores2(score1.getTwo());
            gameScores.setGroupScores3(score1.getThree());
            gameScores.setGroupScores4(score1.getFour());
            gameScores.setGroupScores5(score1.getFive());
            gameScores.setGroupScores6(score1.getSix());
            resultDialog = new RoundResultDialog(hostActivity);
            // Round number is fixed at 1 for history; the buttons lead on to the next game, end
            // the round, or finish.
            resultDialog.setupResult(1, groupIds, gameScores,
                    v -> onNextGameClick(v),
                    v -> onEndRoundClick(v),
                    v -> onFinishGameClick(v));
            resultDialog.show();
        }
    }


    /**
     * Leaving the game is always the visible form of sendRoundEnd, with loading, toasts and pop.
     */
    public final void finishGame() {
        sendRoundEnd(true);
    }

    /**
     * Reports the game as over on the type's endpoint. With showDialog false it runs silently and
     * does not leave the screen, which is how the script path closes the game before its next
     * link.
     */
    public final void sendRoundEnd(boolean showDialog) {
        String url;
        // Types 9 and 10 add the room code after the login order; the other types send the login
        // order only.
        if (gameType == 10) {
            url = ApiUrls.getInstance().getTsrGameOverUrl() + "/"
                    + SocketManager.getInstance().getLoginOrder() + "/" + RoomState.getInstance().getRoomCode();
        } else if (gameType == 9) {        //诗词对战
            url = ApiUrls.getInstance().getVyingGameOverUrl() + "/"
                    + SocketManager.getInstance().getLoginOrder() + "/" + RoomState.getInstance().getRoomCode();
        } else {
            String baseUrl;
            if (gameType == 3) {
                baseUrl = ApiUrls.getInstance().getFillContentGameOverUrl();
            } else if (gameType == 5) {
                baseUrl = ApiUrls.getInstance().getBatonGameOverUrl();
            } else if (gameType == 6) {
                baseUrl = ApiUrls.getInstance().getHistoryGameOverUrl();
            } else if (gameType == 7) {
                baseUrl = ApiUrls.getInstance().getPoetryGameOverUrl();
            } else if (gameType == 8) {        //飞花令游戏
                baseUrl = ApiUrls.getInstance().getFlyingFlowerGameOverUrl();
            } else {
                baseUrl = ApiUrls.getInstance().getQuickAnswerGameOverUrl();
            }
            // Types 2 and 4 and any type not listed above use the quick answer game-over endpoint.
            url = baseUrl + "/" + SocketManager.getInstance().getLoginOrder();
        }
        RetrofitClient.getApiService().get(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        // The loading view only appears for the visible form.
                        if(showDialog){
                            showLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if(showDialog){
                            dismissLoading();
                            // Types 9 and 10 close the result dialog and pop from onFinish.
                            if(gameType == 9 || gameType == 10){
                                if(resultDialog != null){
                                    resultDialog.dismiss();
                                }
                                pop();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        // Other types close the result dialog and pop only after the server
                        // accepts the request.
                        if(showDialog){
                            if(resultDialog != null){
                                resultDialog.dismiss();
                            }
                            if(gameType != 9 && gameType != 10) {
                                pop();
                            }
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // The silent form also swallows error toasts.
                        if(showDialog){
                            ToastUtil.show(errMsg);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        if(showDialog){
                            ToastUtil.show("网络异常，请重试");
                        }
                    }
                });
    }

    /**
     * Starts history with the chosen groups, sent as a JSON array of integers; "2" and "5" become
     * [2,5].
     */
    public final void submitGroupSelection() {
        JsonObject builder = new JsonObject();
        builder.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        JsonArray array = new JsonArray();
        for (String item : groupIds) {
            array.add(Integer.valueOf(item));
        }
        builder.add("groupList", array);
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getHistoryGameStartUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        // The history child reloads its groups once the server accepts the start
                        // request.
                        cancelPendingDialogs();
                        ((MgrQuestionHistoryFragment)gameFragment).reloadGroups();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Sends one group's answer result. The screen does not change on success; it changes only when
     * the listener's onScores or round events arrive.
     */
    public final void submitAnswer(int groupId, int result) {
        // Does nothing while the socket is reconnecting, apart from a toast.
        if (!SocketManager.getInstance().isConnected()) {
            ToastUtil.show("重连中，请稍后");
            return;
        }
        JsonObject builder = new JsonObject();
        String url;
        if(gameType == 3){          //填充题
            url = ApiUrls.getInstance().getFillContentCheckAnswerUrl();
        }else if(gameType == 5){
            url = ApiUrls.getInstance().getBatonGameCheckAnswerUrl();
        }else if(gameType == 7){
            url = ApiUrls.getInstance().getPoetryCheckAnswerUrl();
        } else{          //其他游戏
            url = ApiUrls.getInstance().getQuickAnswerCheckAnswerUrl();
        }
        builder.addProperty("groupId", groupId);
        builder.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        // Type 3 sends the question's answer when result is 0 and an empty string otherwise, plus
        // the current round and question number.
        if(gameType == 3){
            String answer = result == 0 ? questionInfo.getAnswer() : "";
            builder.addProperty("answer", answer);
            builder.addProperty("number", RoundState.getInstance().getQuestionIndex());
            builder.addProperty("round", RoundState.getInstance().getRound());
        }else if(gameType == 7){
            // Type 7 sends the answer with spaces, ASCII commas and full-width commas removed when
            // result is 0, and an empty string otherwise. For example, "春眠 不觉晓，处处闻啼鸟" becomes
            // "春眠不觉晓处处闻啼鸟".
            String answer = result == 0 ? poetryInfo.getAnswerStr().replaceAll(" ", "")
                    .replaceAll(",", "").replaceAll("，", "") : "";
            builder.addProperty("answerStr", answer);
            builder.addProperty("number", RoundState.getInstance().getQuestionIndex());
            builder.addProperty("round", RoundState.getInstance().getRound());
        }else {
            // Other types send only the numeric result chosen in the picker.
            builder.addProperty("result", result);
        }
        RetrofitClient.getApiService().post(url, builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {

                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Makes a group's hit on its behalf in type 6; it needs the socket to be connected and shows a
     * toast on success.
     */
    public final void hitGroup(int groupId) {
        if (!SocketManager.getInstance().isConnected()) {
            ToastUtil.show("重连中，请稍后");
            return;
        }
        JsonObject builder = new JsonObject();
        builder.addProperty("groupId", groupId);
        // The hit count is fixed at 1 for each call.
        builder.addProperty("hitNumber", 1);
        builder.addProperty("hallId", SocketManager.getInstance().getLoginOrder());
        RetrofitClient.getApiService().post(ApiUrls.getInstance().getWsRobAnswerUrl(), builder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        ToastUtil.show("操作成功");
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Type 9 restart, keyed by login order and room code; the returned list is ignored before
     * question 1 of the next round is requested.
     */
    public final void fetchVyingRoundStatus() {
        RetrofitClient.getApiService().getIntegerList(ApiUrls.getInstance().getVyingAgainUrl() + "/"
                + SocketManager.getInstance().getLoginOrder() + "/" + RoomState.getInstance().getRoomCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<Integer>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<Integer> list) {
                        RoundState.getInstance().setQuestionIndex(0);
                        requestNextQuestion(true);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Type 8 restart; after success it resets the index and asks for the first question of the
     * next round, whose limit is 5.
     */
    public final void fetchGroupList() {          //飞花令
        RetrofitClient.getApiService().getIntegerList(ApiUrls.getInstance().getFlyingFlowerAgainUrl() + "/"
                + SocketManager.getInstance().getLoginOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<Integer>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<Integer> list) {
                        RoundState.getInstance().setQuestionIndex(0);
                        requestNextQuestion(true);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Fetches the round scores for type 9 or 10 and shows them in a round dialog whose buttons
     * continue, end the round, or finish.
     */
    public final void fetchVyingOutcome(){
        // Starts empty and is set only for types 9 and 10, the only types that showRoundOverDialog
        // routes here.
        String baseUrl = "";
        if(gameType == 9){
            baseUrl = ApiUrls.getInstance().getVyingShowScoreUrl();
        }else if(gameType == 10){
            baseUrl = ApiUrls.getInstance().getTsrShowScoreUrl();
        }
        String url = baseUrl + "/"
                                + SocketManager.getInstance().getLoginOrder() + "/" + RoomState.getInstance().getRoomCode();
        RetrofitClient.getApiService().getVyingScoreDate(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<VyingScoreData>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(VyingScoreData scoreData) {
                        // Clears any open dialog before the round dialog is stored in vyingDialog,
                        // which requestRoundEnd and the next fetch read.
                        cancelPendingDialogs();
                        vyingDialog = new RoundDialog(hostActivity);
                        vyingDialog.bindRoundData(RoundState.getInstance().getRound(), scoreData.getScores(),
                                v -> onNextGameClick(v),
                                v -> onEndRoundClick(v),
                                v -> onFinishGameClick(v));
                        vyingDialog.show();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtil.show("网络异常，请重试");
                    }
                });
    }

    /**
     * Closes the dialogs and unregisters the listener when the view goes, so later socket events
     * stop reaching this screen. The host cast assumes a MainActivity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelPendingDialogs();
        ((MainActivity)hostActivity).hidePeopleNum();
        // Pairs with the addListener call at the start of initView.
        SocketManager.getInstance().removeListener(gameListener);
    }
}
