/*
 * Robolectric UI tests for the question-and-answer flows: asking chosen members, answering, the
 * Q&A detail, knowledge posts, and the entry and lecture applications, all against a local news
 * API server. Each test logs in through Screens.login (or stays logged out), starts a screen by a
 * RouterUtils or ARouter route, and takes it with screens.open(). It then sets fragment fields
 * directly and clicks, waiting on toasts or view state with waitFor. Several tests confirm the
 * result by calling RemoteDataSource again, often as another user. The static LoginSession and the
 * news.api.url property are shared by all tests, so @After must close every screen and log out.
 */
package cn.daltefen.solbevia.ui.base;

import static cn.daltefen.solbevia.ui.base.AccountTest.fragment;
import static cn.daltefen.solbevia.ui.base.Screens.click;
import static cn.daltefen.solbevia.ui.base.Screens.login;
import static cn.daltefen.solbevia.ui.base.Screens.run;
import static cn.daltefen.solbevia.ui.base.Screens.textView;
import static cn.daltefen.solbevia.ui.base.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import album.AlbumPickerTest;

import app.session.LoginSession;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.ui.activity.applyForEnter.ApplyForEnterFragment;
import cn.daltefen.solbevia.ui.activity.askQuestionFromSolbevia.AskQuestionFromSolbeviaFragment;
import cn.daltefen.solbevia.ui.activity.commitQuestion.CommitQuestionFragment;
import cn.daltefen.solbevia.ui.activity.createKnowledge.CreateKnowledgeFragment;
import cn.daltefen.solbevia.ui.activity.createTopic.CreateTopicFragment;
import cn.daltefen.solbevia.ui.activity.inputQuestion.InputQuestionFragment;
import cn.daltefen.solbevia.ui.activity.replyQuestion.ReplyQuestionFragment;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.dialog.dialog.input.DiscardFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.ui.mine.applylecture.ApplyLectureFragment;
import cn.daltefen.solbevia.util.RouterUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/** Questions and answers: ask members, answer, the Q&A detail, knowledge, applications. */
@RunWith(RobolectricTestRunner.class)
public class QaTest {

    /**
     * Holds this test's stack of activity controllers. open() pauses and stops the front screen
     * before pushing the new one, so a finished screen stays on the stack until back() or
     * closeAll() pops it.
     */
    private final Screens screens = new Screens();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so every request and the upload URL built in applyForALecture
        // go to this server; that URL is formed by appending "files/" to this value.
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
    }

    @After
    public void close() {
        // closeAll calls back() until the stack is empty, destroying every screen, so the next
        // test's open() starts from an empty stack.
        screens.closeAll();
        // Tests that never log in (atMostThreeMembersAtLeastOne,
        // commitQuestionEchoesAndCreateTopicAsksToDiscard) depend on this to start logged out.
        LoginSession.logout();
    }

    /** Choose two members (one found by a search), write the question, publish (both screens close); the members find it among the questions awaiting them. */
    @Test
    public void askTwoMembersAQuestion() {
        login("8613900000001", "reader01");
        RouterUtils.switchToAskQuestionFromSolbeviaActivity();
        // open() waits for the intent the route just started, builds that activity class from it
        // and runs it through setup.
        Activity members = screens.open();
        AskQuestionFromSolbeviaFragment choose = fragment(members, AskQuestionFromSolbeviaFragment.class);
        click(addButton(members, "Zhao Min"));
        // search by name: the list holds the one member found; the chosen one stays chosen
        click(members.findViewById(R.id.cl_ask_question_search_solbevia));
        choose.searchInput.setText("sun");
        // Sends the keyboard's search action, as the search key would; setting the text alone does
        // not search.
        choose.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = members.findViewById(R.id.recycler_view);
        // waitFor asks the condition up to 1200 times, running 50 ms between asks (about 60 s),
        // then fails with "timed out".
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(addButton(members, "Sun Hao"));
        assertEquals("Zhao Min", choose.solbeviaOneName.getText().toString());
        assertEquals("Sun Hao", choose.solbeviaTwoName.getText().toString());
        // Going on with two members starts the question input screen; the chooser is only paused,
        // not finished, at this point.
        click(choose.headerRight);

        InputQuestionFragment input = fragment(screens.open(), InputQuestionFragment.class);
        // The hint joins the chosen names in the order they were picked, each prefixed with "@".
        assertEquals("@Zhao Min@Sun Hao", input.questionEdit.getHint().toString());
        input.questionEdit.setText("When do the museums open on Mondays?");
        click(input.publishButton);
        waitFor(() -> input.getString(R.string.politics_ask_success).equals(ShadowToast.getTextOfLatestToast()));
        // This is checked after the toast, because the chooser finishes only once publishing
        // succeeds.
        waitFor(members::isFinishing); // publishing closes the member chooser too

        LoginSession.logout();
        // getAskMeList answers for the session user, so the check runs as one of the asked
        // members.
        login("8613800000004", "member04");
        AtomicReference<ChannelContList> waiting = new AtomicReference<>();
        // The result arrives through the app's threads; the waitFor below turns the main looper
        // until it is set.
        RemoteDataSource.getInstance().getAskMeList().subscribe(waiting::set);
        waitFor(() -> waiting.get() != null);
        // Serialising the whole list to JSON finds the question text wherever the bean nests it.
        assertTrue(new com.google.gson.Gson().toJson(waiting.get()).contains("When do the museums open on Mondays?"));
    }

    /** The three-member limit: a fourth member is refused with a tip; asking needs at least one. */
    @Test
    public void atMostThreeMembersAtLeastOne() {
        RouterUtils.switchToAskQuestionFromSolbeviaActivity();
        Activity members = screens.open();
        AskQuestionFromSolbeviaFragment choose = fragment(members, AskQuestionFromSolbeviaFragment.class);
        // With no member chosen, going on is refused with a tip and the screen stays.
        click(choose.headerRight);
        assertEquals(members.getString(R.string.select_solbevia_name_tip), ShadowToast.getTextOfLatestToast());
        RecyclerView list = members.findViewById(R.id.recycler_view);
        // The server offers four members: three fill the limit, so the fourth tests the refusal.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        for (String name : new String[] {"Lin Wei", "Zhao Min", "Chen Yu"}) click(addButton(members, name));
        View fourth = addButton(members, "Sun Hao");
        click(fourth);
        assertEquals(members.getString(R.string.add_solbevia_name_tip), ShadowToast.getTextOfLatestToast());
        // The fourth row's button still reads the add label, so it was not chosen.
        assertEquals(members.getString(R.string.add), ((android.widget.TextView) fourth).getText().toString());
        assertTrue(choose.solbeviaThreeLayout.isShown());
    }

    /** A member types an answer to a question put to him; it is posted and appears in the question's answers. */
    @Test
    public void answerAQuestion() {
        login("8613800000003", "member03");
        RouterUtils.switchToReplyQuestionActivity("Who pays for the river clean-up?", "600003");
        ReplyQuestionFragment reply = fragment(screens.open(), ReplyQuestionFragment.class);
        // An empty answer is refused before anything is sent.
        click(reply.mTvAskQuestionHeaderRight);
        assertEquals(reply.getString(R.string.input_answer), ShadowToast.getTextOfLatestToast());
        reply.mEtInputQuestion.setText("The city pays two thirds, the province the rest.");
        // The counter is length/limit: the 48-character answer against an 800 limit gives
        // "48/800".
        assertEquals("48/800", reply.mCount.getText().toString());
        click(reply.mTvAskQuestionHeaderRight);
        waitFor(() -> reply.getString(R.string.fragment_reply_question_success).equals(ShadowToast.getTextOfLatestToast()));

        AtomicReference<ChannelContList> qa = new AtomicReference<>();
        // The detail is fetched by the same question id "600003" passed to the route.
        RemoteDataSource.getInstance().getAnswerDetail("600003").subscribe(qa::set);
        waitFor(() -> qa.get() != null);
        assertTrue(new com.google.gson.Gson().toJson(qa.get()).contains("The city pays two thirds, the province the rest."));
    }

    /**
     * The Q&A detail shows the question and its answers in the new/hot tabs; praise, collect and share the
     * question, supplement an answer (posted under it), and the asked member's answer button opens the reply screen.
     */
    @Test
    public void readAQuestionWithItsAnswerTabsAndSupplementAnAnswer() {
        login("8613800000001", "member01");
        RouterUtils.switchToAnswerActivity("600001", "member_answer_complex");
        Activity qa = screens.open();
        textView(qa, "How many new teachers will the villages get this year?");
        textView(qa, "The plan asks for 300, half of them in the mountain counties.");
        PostPraiseView praise = qa.findViewById(R.id.post_praise);
        // The label is captured before the click, so the wait holds whether the praise adds or
        // removes a count.
        String before = praise.praiseText.getText().toString();
        click(praise);
        waitFor(() -> !before.equals(praise.praiseText.getText().toString()));
        click(qa.findViewById(R.id.post_collect));
        waitFor(() -> qa.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
        click(qa.findViewById(R.id.post_share));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), qa.getString(R.string.share_to_copy_link)) != null);
        // Dismissed so later lookups and clicks reach the activity, not the share dialog.
        ShadowDialog.getLatestDialog().dismiss();
        click(qa.findViewById(R.id.rb_hot));
        // Tab "hot" selects pager page 1; "new" is page 0.
        assertEquals(1, ((ViewPager) qa.findViewById(R.id.view_pager)).getCurrentItem());

        click(textView(qa, qa.getString(R.string.member_answer_bu_chong)));
        // Screens.dialog searches the child fragment manager of each of the activity's fragments
        // for a tag equal to the class's simple name, and waits until that fragment is resumed.
        CommentInputFragment input = Screens.dialog(qa, CommentInputFragment.class);
        input.editText.setText("Counties also get money for housing.");
        click(input.confirmView);
        waitFor(() -> qa.getString(R.string.fragment_answer_reply_success).equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<ChannelContList> after = new AtomicReference<>();
        RemoteDataSource.getInstance().getAnswerDetailList("600001", "1").subscribe(after::set);
        waitFor(() -> after.get() != null);
        // The supplement is expected in the answer list of the first content item.
        assertTrue(new com.google.gson.Gson().toJson(after.get().getContList().get(0).getAnswerList()).contains("Counties also get money for housing."));

        // run sleeps and idles the main looper in 25 ms steps, so 700 ms pass on both the real and
        // the looper clock before the next click.
        run(700);
        // The logged-in member01 is the asked member, so the answer container opens the reply
        // screen.
        click(qa.findViewById(R.id.answer_container));
        ReplyQuestionFragment reply = fragment(screens.open(), ReplyQuestionFragment.class);
        assertEquals("How many new teachers will the villages get this year?", reply.mTvAskQuestionHeaderTitle.getText().toString());
    }

    /** A knowledge post holds 800 characters at most (the field takes no more); empty is refused; posted. */
    @Test
    public void createAKnowledgePostOf800CharactersAtMost() {
        login("8613900000001", "reader01");
        RouterUtils.switchToEntryNewKnowledge();
        Activity screen = screens.open();
        CreateKnowledgeFragment knowledge = fragment(screen, CreateKnowledgeFragment.class);
        View post = screen.findViewById(R.id.tv_ask_question_header_right);
        click(post);
        assertEquals(screen.getString(R.string.knowledge_input), ShadowToast.getTextOfLatestToast());
        // 26 characters repeated 40 times give 1040, more than the field accepts.
        knowledge.inputEdit.setText("A hearing is open to all. ".repeat(40));
        // The field cut the text to its 800-character limit rather than refusing it.
        assertEquals(800, knowledge.inputEdit.length());
        assertEquals("800/800", knowledge.limitTip.getText().toString());
        click(post);
        waitFor(() -> screen.getString(R.string.knowledge_input_success).equals(ShadowToast.getTextOfLatestToast()));
        // A successful post finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /** The quick question only echoes the text (nothing is sent); a new topic's close asks to discard. Both by their routes. */
    @Test
    public void commitQuestionEchoesAndCreateTopicAsksToDiscard() {
        RouterUtils.switchToCommitQuestionActivity("Ask about the water plan");
        CommitQuestionFragment commit = fragment(screens.open(), CommitQuestionFragment.class);
        assertEquals("Ask about the water plan", commit.contentView.getText().toString());
        click(commit.submitButton);
        // Submitting with empty input shows the hint toast instead of the text.
        assertEquals(commit.getString(R.string.commit_question_hint), ShadowToast.getTextOfLatestToast());
        commit.inputEdit.setText("Who checks the pipes?");
        run(700);
        click(commit.submitButton);
        // The submit toasts the typed text back, and nothing is requested from the server.
        assertEquals("Who checks the pipes?", ShadowToast.getTextOfLatestToast());

        ARouter.getInstance().build("/ui/CreateTopicActivity").navigation();
        Activity topicScreen = screens.open();
        CreateTopicFragment topic = fragment(topicScreen, CreateTopicFragment.class);
        topic.et_create_topic.setText("Shade at bus stops");
        // Closing with unsaved text must ask to discard first.
        click(topic.iv_create_topic_close);
        // This fails by timeout if the discard dialog is not resumed under one of the screen's
        // fragments.
        Screens.dialog(topicScreen, DiscardFragment.class);
        // The screen is not finishing while the discard question is open.
        assertTrue(!topicScreen.isFinishing());
    }

    /** The form shows the user, takes three pictures from the album, needs the agreement ticked, then the application is sent. */
    @Test
    public void applyToEnter() throws Exception {
        login("8613900000001", "reader01");
        AlbumPickerTest.picturesInMediaStore(4);
        ApplyForEnterFragment apply = applyForm();
        // The identity name is filled from the logged-in reader's profile.
        assertEquals("Reader Wang", apply.identityName.getText().toString());
        click(apply.addPictureOne);
        // Ticks album positions 0, 1 and 3, giving three pictures.
        AlbumPickerTest.tickAndFinish(screens.open(), 0, 1, 3);
        // The third picture's delete icon shows only once three pictures are attached.
        waitFor(() -> apply.deletePictureThree.getVisibility() == View.VISIBLE);
        // The finished album screen is still on the Screens stack; back() pops it and restarts and
        // resumes the form.
        screens.back();
        apply.contactMethod.setText("13900000001");
        click(apply.commitQuestion);
        // With the agreement unticked, sending is refused.
        assertEquals(apply.getString(R.string.apply_for_enter_not_agreement), ShadowToast.getTextOfLatestToast());
        apply.agreement.setChecked(true);
        run(700);
        click(apply.commitQuestion);
        waitFor(() -> "Your application has been sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The contact of an application is optional, else a mobile number (1 and ten digits) or an e-mail address. */
    @Test
    public void applicationContactIsAMobileOrAnEmail() {
        login("8613900000001", "reader01");
        ApplyForEnterFragment apply = applyForm();
        apply.agreement.setChecked(true);
        // The wrong contacts, in order: a first digit other than 1, only ten digits, an e-mail
        // domain without a dot, and no "@".
        for (String wrong : new String[] {"23900000001", "1390000000", "wang@example", "wang.example.com"}) {
            apply.contactMethod.setText(wrong);
            run(700);
            click(apply.commitQuestion);
            // The rejected value is the assertion message, so a failure names which contact
            // passed.
            assertEquals(wrong, apply.getString(R.string.apply_for_enter_input_method_error), ShadowToast.getTextOfLatestToast());
        }
        apply.contactMethod.setText("wang.li@example.com");
        run(700);
        click(apply.commitQuestion);
        waitFor(() -> "Your application has been sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The lecture form, by its route: post is enabled with title and content; the picked picture is uploaded, then the application is sent. */
    @Test
    public void applyForALecture() throws Exception {
        login("8613800000003", "member03");
        // The path of the one picture placed in the store, used later to compare the uploaded
        // bytes.
        String picture = AlbumPickerTest.picturesInMediaStore(1).get(0);
        ApplyLectureFragment lecture = lectureWithAPicture();
        assertEquals("Chen Yu", lecture.userNameText.getText().toString());
        // Posting stays disabled until both the title and the content are filled.
        assertTrue(!lecture.postButton.isEnabled());
        lecture.titleInput.setText("Reading a budget");
        lecture.titleContentInput.setText("Ten pages on where the money goes.");
        lecture.phoneInput.setText("13800000003");
        assertTrue(lecture.postButton.isEnabled());
        click(lecture.postButton);
        waitFor(() -> lecture.getString(R.string.fragment_apply_lecture).equals(ShadowToast.getTextOfLatestToast()));
        // the application names the upload, which holds the picture's bytes
        String id = ((String) ReflectionHelpers.getField(lecture, "imageIdsString")).replace(",", "");
        // The upload is read back from the server by its id, with the separating commas stripped
        // from the field's value.
        try (InputStream upload = new URL(System.getProperty("news.api.url") + "files/" + id).openStream()) {
            // The server must hold exactly the picture's bytes.
            assertArrayEquals(Files.readAllBytes(Paths.get(picture)), upload.readAllBytes());
        }
    }

    /** The lecture form, by its route, with the first picture of the album picked. */
    private ApplyLectureFragment lectureWithAPicture() throws InterruptedException {
        ARouter.getInstance().build("/ui/ApplyLectureActivity").navigation();
        ApplyLectureFragment lecture = fragment(screens.open(), ApplyLectureFragment.class);
        // Tapping the first picture slot opens the album screen.
        click(lecture.picOneLayout);
        AlbumPickerTest.tickAndFinish(screens.open(), 0);
        // The delete icon appears once the picture is attached.
        waitFor(() -> lecture.picOneDeleteImage.getVisibility() == View.VISIBLE);
        // Pops the finished album screen so the form is resumed before it is returned.
        screens.back();
        return lecture;
    }

    /** Refused for a mistyped phone, then sent again: the application names its picture once. */
    @Test
    public void aLectureSentAgainNamesItsPictureOnce() throws Exception {
        login("8613800000003", "member03");
        AlbumPickerTest.picturesInMediaStore(1);
        ApplyLectureFragment lecture = lectureWithAPicture();
        lecture.titleInput.setText("Reading a budget");
        lecture.titleContentInput.setText("Ten pages on where the money goes.");
        lecture.phoneInput.setText("138-0000");
        // The mistyped phone makes the first send fail after the picture step.
        click(lecture.postButton);
        waitFor(() -> "Enter a phone number or an e-mail address".equals(ShadowToast.getTextOfLatestToast()));
        lecture.phoneInput.setText("13800000003");
        click(lecture.postButton);
        waitFor(() -> lecture.getString(R.string.fragment_apply_lecture).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one id followed by one trailing comma, so the refused attempt's id was not kept
        // and added again.
        assertTrue(((String) ReflectionHelpers.getField(lecture, "imageIdsString")).matches("[^,]+,"));
    }

    /**
     * Fills the three text fields of the form but leaves the contact and the agreement for each
     * test to set.
     */
    private ApplyForEnterFragment applyForm() {
        RouterUtils.switchToApplyForEnterActivity();
        ApplyForEnterFragment apply = fragment(screens.open(), ApplyForEnterFragment.class);
        apply.solbeviaName.setText("Wang Li");
        apply.identityIntroductionEdit.setText("Teacher in Hill County");
        apply.applyForEnterReason.setText("To write about village schools");
        return apply;
    }

    /** The add button of the member row showing name. */
    private static View addButton(Activity members, String name) {
        RecyclerView list = members.findViewById(R.id.recycler_view);
        // Waits until the member list has rows before searching it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // If the name is not shown, the list jumps once to its last row, so the name must then be
        // among the rows laid out there.
        if (Screens.find(members.getWindow().getDecorView(), name) == null) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View row = textView(members, name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The add button is looked up inside that row only, so rows for other members are never
        // clicked.
        return row.findViewById(R.id.tv_ask_question_item_add);
    }
}
