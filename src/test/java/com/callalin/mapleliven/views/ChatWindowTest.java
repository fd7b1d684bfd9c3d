/*
 * Exercises the chat window from both ends: engine calls through Natives that open it, print
 * lines, switch tabs and set guild, channel and speaker state, and user clicks on its tabs and
 * send button that must reach the engine with the right arguments. The helpers look views up by
 * resource name, click them and then let the main looper run, because the engine's updates are
 * posted to a handler. Each test starts with a fresh game activity on a small landscape screen set
 * by the qualifiers.
 */
package com.callalin.mapleliven.views;

import static com.callalin.testutil.Game.engine;
import static com.callalin.testutil.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.jni.Natives;
import com.callalin.testutil.EngineLog;
import com.callalin.testutil.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The chat window as the engine drives it: Natives -> ViewController's handler -> ChattingView. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class ChatWindowTest {
	private Activity activity;

	@Before
	public void startGame() {
		activity = Game.start(MapleLiveActivity_G_Eng.class).get();
	}

	/**
	 * Resolves a layout id by its resource name in the app's package. The generic return lets
	 * callers assign the result to the widget type they expect without a cast.
	 */
	private <T extends View> T view(String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	private void click(String id) {
		view(id).performClick();
		idle();
	}

	private String messages() {
		return ((TextView) view("txt_chat_msg")).getText().toString();
	}

	/**
	 * Names the drawable resource a view's image was loaded from, using Robolectric's record of
	 * the creating resource id, so tab on and off states can be compared by name.
	 */
	private String drawn(Drawable d) {
		return activity.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId());
	}

	private void send(String line) {
		((EditText) view("ed_msg")).setText(line);
		// The send click clears the field only when the line is actually sent. A refused line
		// stays, and a later bare click on btn_send sends it.
		click("btn_send");
	}

	@Test
	public void engineOpensAndClosesTheWindow() throws Exception {
		int mark = EngineLog.mark();
		engine("VisibleChatView", true, true, false);
		// The window is looked up by the numeric id 14, not by resource name. The same id is
		// checked again after a server change.
		View chat = activity.findViewById(14);
		assertEquals(View.VISIBLE, chat.getVisibility());
		assertEquals(View.VISIBLE, view("layout_channel_tab").getVisibility());
		assertEquals(View.GONE, view("layout_party_tab").getVisibility());
		assertTrue(EngineLog.has(mark, "SetChattingViewOff(false)"));

		engine("VisibleChatView", false, false, false);
		assertEquals(View.GONE, chat.getVisibility());

		// Reopened in a dungeon where the channel can't change
		engine("VisibleChatView", true, false, true);
		assertEquals(View.VISIBLE, chat.getVisibility());
		assertEquals(View.VISIBLE, view("layout_party_tab").getVisibility());
		assertEquals(View.INVISIBLE, view("layout_channel_tab").getVisibility());

		// The first query answers false and leaves the window gone, and an immediate second query
		// answers true. The test pins this order of answers.
		assertEquals(false, engine("isShowChatView"));
		assertEquals(View.GONE, chat.getVisibility());
		assertEquals(true, engine("isShowChatView"));
	}

	@Test
	public void eachTabShowsItsMessageTypes() throws Exception {
		engine("VisibleChatView", true, true, false);
		// The fourth argument is the message type: 0 general, 1 whisper, 2 party, 4 world, judging
		// by which tab keeps each. The general tab starts out showing all of them.
		engine("PrintChatString", "Bob", "hi", 0, 1, 0);
		engine("PrintChatString", "Ann", "psst", 1, 1, 0);
		engine("PrintChatString", "Mia", "party", 2, 1, 0);
		engine("PrintChatString", "GM", "world", 4, 2, 1);
		assertTrue(messages().contains("Bob : hi") && messages().contains("Ann : psst") && messages().contains("GM : world"));

		int mark = EngineLog.mark();
		// Switching tabs tells the engine the tab's chat type, here 1, and refilters the stored
		// lines.
		click("btn_tab_screat");
		assertTrue(EngineLog.has(mark, "SetChatingType(1)"));
		assertEquals("ingame_chatting_tab_on_", drawn(view("btn_tab_screat").getBackground()));
		assertEquals("ingame_chatting_txt_52_", drawn(((ImageView) view("txt_tab_screat")).getDrawable()));
		assertEquals("ingame_chatting_tab_button_", drawn(view("btn_tab_general").getBackground()));
		assertTrue(messages().contains("Ann : psst") && messages().contains("GM : world"));
		// The whisper tab keeps type 1 and world type 4 lines and drops general and party lines,
		// including new ones printed while it is open.
		assertFalse(messages().contains("hi") || messages().contains("party"));
		engine("PrintChatString", "Bob", "again", 0, 1, 0);
		assertFalse(messages().contains("again"));

		// The speaker symbol on the all tab keeps world lines out of the other tabs
		engine("setChatType", 4, false);
		assertTrue(messages().contains("Bob : again") && messages().contains("Mia : party"));
		// Tapping the speaker symbol on the all tab changes filtering, so a world line printed
		// afterwards shows only on the general tab. Earlier world lines already appeared on the
		// whisper tab.
		click("img_speaker");
		click("btn_tab_screat");
		engine("PrintChatString", "GM", "world2", 4, 2, 0);
		assertFalse(messages().contains("world2"));
		click("btn_tab_general");
		assertTrue(messages().contains("GM : world2") && messages().contains("Bob : again"));
	}

	@Test
	public void linesBeforeTheWindowIsMadeShowWhenItOpens() throws Exception {
		// These lines are printed before the window exists. They are kept and shown in print order
		// when it opens, and still filtered per tab.
		engine("PrintChatString", "Bob", "early", 0, 1, 0);
		engine("PrintChatString", "Ann", "psst", 1, 1, 0);
		engine("VisibleChatView", true, true, false);
		String shown = messages();
		assertTrue(shown.contains("Bob : early") && shown.indexOf("Bob : early") < shown.indexOf("Ann : psst"));
		click("btn_tab_screat");
		assertTrue(messages().contains("Ann : psst") && !messages().contains("early"));
	}

	@Test
	public void typedLineReachesTheEngineWithTheTabsType() throws Exception {
		engine("VisibleChatView", true, true, false);
		int mark = EngineLog.mark();
		send("hello");
		// A general line goes out as type 0 with an empty target, and the input box is emptied
		// after sending.
		assertTrue(EngineLog.has(mark, "SendChatingMsg(0, , hello, 0)"));
		assertEquals("", ((EditText) view("ed_msg")).getText().toString());

		click("btn_tab_screat");
		send("yo");
		// On the whisper tab with no friend chosen, the engine is asked to pick one and nothing is
		// sent. The typed text remains for the retry below.
		assertTrue(EngineLog.has(mark, "ShowSelectNeedFriend()"));
		assertFalse(EngineLog.has(mark, "SendChatingMsg(1"));
		Natives.selectedFriend("Ann", 2);
		idle();
		assertEquals("@Ann", ((TextView) view("txt_option_text")).getText().toString());
		// After selectedFriend sets the target shown as @Ann, the same text goes out as type 1
		// addressed to Ann.
		click("btn_send");
		assertTrue(EngineLog.has(mark, "SendChatingMsg(1, Ann, yo, 0)"));

		// A world line needs a speaker
		engine("setChatType", 4, false);
		send("all");
		// A world line first asks the engine to use a speaker. Once a speaker count arrives, the
		// retry sends it as type 4.
		assertTrue(EngineLog.has(mark, "useSpeaker()"));
		Natives.setSpeakerCount(3);
		idle();
		click("btn_send");
		assertTrue(EngineLog.has(mark, "SendChatingMsg(4, , all, 0)"));
	}

	@Test
	public void guildTabFollowsGuildState() throws Exception {
		engine("VisibleChatView", true, true, false);
		assertEquals(View.GONE, view("layout_guild_tab").getVisibility());
		// A non-empty guild name with 1 shows the guild tab. Choosing that tab shows @Guild as the
		// target.
		Natives.setGuildName("Maple", 1);
		idle();
		assertEquals(View.VISIBLE, view("layout_guild_tab").getVisibility());
		click("btn_tab_guild");
		assertEquals("@Guild", ((TextView) view("txt_option_text")).getText().toString());

		int mark = EngineLog.mark();
		// Clearing the guild hides the tab and drops the chat type back to 0, the general type.
		Natives.setGuildName("", 0);
		idle();
		assertEquals(View.GONE, view("layout_guild_tab").getVisibility());
		assertTrue(EngineLog.has(mark, "SetChatingType(0)"));
	}

	@Test
	public void newChannelNameShowsWithOneSystemLine() throws Exception {
		engine("VisibleChatView", true, true, false);
		Natives.setChanelName("Ch 7", "127.0.0.1", 8585);
		idle();
		// Setting the same channel name twice must not add a second system line.
		Natives.setChanelName("Ch 7", "127.0.0.1", 8585);
		idle();
		assertEquals("Ch 7", ((TextView) view("txt_chanel_Name")).getText().toString());
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the exact
		// count of the line. One occurrence gives 2 pieces.
		assertEquals(1, messages().split("SYSTEM : System message 33", -1).length - 1);
	}

	@Test
	public void speakerCountShowsAsDigitsOnTheAllTab() throws Exception {
		engine("VisibleChatView", true, true, false);
		engine("setChatType", 4, false);
		LinearLayout options = view("layout_options");
		assertEquals(View.VISIBLE, options.getVisibility());
		Natives.setSpeakerCount(12);
		idle();
		// The child count is one more than the number of digits: 12 gives 3 and 5 gives 2.
		// Removing the speaker view leaves 1.
		assertEquals(3, options.getChildCount());
		Natives.setSpeakerCount(5);
		idle();
		assertEquals(2, options.getChildCount());
		Natives.removeSpeakerView();
		idle();
		assertEquals(1, options.getChildCount());
	}

	@Test
	public void channelListPicksAChannelPageAndServer() throws Exception {
		engine("VisibleChatView", true, true, false);
		Natives.setChanelName("1", "127.0.0.1", 8585);
		idle();
		int mark = EngineLog.mark();
		click("btn_tab_channel");
		// Opening the channel tab asks the engine for page 0 with 10 per request. The right arrow
		// below asks for page 1.
		assertTrue(EngineLog.has(mark, "getChanelList(10, 0)"));

		// Arguments are a total of 25, then 3 channels with their numbers and loads. The answer
		// swaps the chat layout to 4 children, with child 1 hidden, and fills the first table row.
		Natives.setChannelList(25, 3, new int[] { 1, 2, 3 }, new int[] { 5, 15, 40 });
		idle();
		LinearLayout chat = view("chat_layOut");
		assertEquals(4, chat.getChildCount());
		assertEquals(View.GONE, chat.getChildAt(1).getVisibility());
		TableRow row = (TableRow) ((ViewGroup) view("channel_list")).getChildAt(0);
		assertEquals(View.VISIBLE, row.getChildAt(2).getVisibility());
		assertEquals(View.INVISIBLE, row.getChildAt(3).getVisibility());
		click("layout_channel_page_right");
		assertTrue(EngineLog.has(mark, "getChanelList(10, 1)"));

		((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
		idle();
		// Choosing channel 1 asks the engine to change to it and puts the chat layout back to 3
		// children with child 1 shown.
		assertTrue(EngineLog.has(mark, "changeChannel(1)"));
		assertEquals(3, chat.getChildCount());
		assertEquals(View.VISIBLE, chat.getChildAt(1).getVisibility());

		// The other server of the list, after the question
		Natives.setChannelList(25, 3, new int[] { 1, 2, 3 }, new int[] { 5, 15, 40 });
		idle();
		ViewGroup servers = view("channel_server_list");
		// A second list answer shows two server entries. Picking the second needs a yes on the
		// dialog before anything is sent.
		assertEquals(2, servers.getChildCount());
		((ViewGroup) servers.getChildAt(1)).getChildAt(0).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(activity.getResources().getIdentifier("alert_yes", "id", activity.getPackageName())).performClick();
		idle();
		// The port is one more than the 8585 given with the channel name, and after changing
		// server the chat window is hidden.
		assertTrue(EngineLog.has(mark, "changeServer(127.0.0.1, 8586)"));
		assertEquals(View.GONE, activity.findViewById(14).getVisibility());
	}

	@Test
	public void removeChatDataClearsEveryTab() throws Exception {
		engine("VisibleChatView", true, true, false);
		engine("PrintChatString", "Ann", "psst", 1, 1, 0);
		// Clearing chat data empties the stored lines of every tab, so neither tab shows anything
		// when it is revisited.
		engine("removeChatData");
		click("btn_tab_screat");
		assertEquals("", messages());
		click("btn_tab_general");
		assertEquals("", messages());
	}
}
