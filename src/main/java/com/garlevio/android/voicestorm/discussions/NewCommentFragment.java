/*
 * Hosts the screen for writing a new comment on a post, replying to a comment, or editing an
 * existing one, with @-mention autocomplete. onCreateView reads the arguments, looks up the parent
 * and current comments in CommentRepository and either builds the editor right away or first
 * fetches a missing parent. Typing after '@' starts a background typeahead job whose results come
 * back to onTypeAheadResults by name. Submitting turns the editor's mention spans into markup and
 * queues a create or edit job. Request errors are routed back by their numeric tag, and repository
 * observer callbacks close the screen once a reply lands or the edited comment is deleted.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.abbvie.abbviemobilenews.R;
import com.birbit.android.jobqueue.TagConstraint;
import com.garlevio.android.voicestorm.ApiRequest;
import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.BaseFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.databinding.CommentSuggestionBinding;
import com.garlevio.android.voicestorm.databinding.FragmentNewCommentBinding;
import com.garlevio.android.voicestorm.requests.CreateCommentRequest;
import com.garlevio.android.voicestorm.requests.EditCommentRequest;
import com.garlevio.android.voicestorm.requests.FetchCommentRequest;
import com.garlevio.android.voicestorm.requests.TypeAheadRequest;
import com.garlevio.android.voicestorm.v1.IdUtils;
import com.garlevio.android.voicestorm.v1.UserAvatars;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.impl.BasicSuggestionsListBuilder;
import com.linkedin.android.spyglass.suggestions.interfaces.OnSuggestionsVisibilityChangeListener;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registered as a CommentObserver in onCreateView and unregistered in onDestroyView, so the
 * repository callbacks below only arrive while the view exists.
 */
public class NewCommentFragment extends BaseFragment implements CommentRepository.CommentObserver {
	public static final String SIMPLE_NAME = NewCommentFragment.class.getSimpleName();
	public static final String FRAGMENT_TAG = NewCommentFragment.class.getName() + ".FRAGMENT_TAG";

	/**
	 * Holds the ordinal of CommentMode, read back with CommentMode.values() in onCreateView.
	 */
	public static final String COMMENT_TYPE_ARG = SIMPLE_NAME + ".BUNDLE_COMMENT_TYPE";
	/**
	 * Holds a Parceler-wrapped DsApiUserOverview, unwrapped in onCreateView and used for the
	 * opening mention in REPLY mode.
	 */
	public static final String REPLY_TO_USER_ARG = SIMPLE_NAME + ".BUNDLE_REPLY_TO_USER";

	String postId;
	/**
	 * Zero means the comment is not a reply; newInstance writes 0 when the argument is absent.
	 */
	long parentCommentId;
	/**
	 * Zero means no existing comment, so comment stays null until submitComment builds one.
	 */
	long currentCommentId;
	/**
	 * May be a placeholder holding only ids (see onCreateView), or null while a REPLY parent is
	 * being fetched.
	 */
	DsApiDiscussionComment parentComment;
	DsApiDiscussionComment comment;
	DsApiUserOverview replyToUser;
	CommentMode commentMode;

	FragmentNewCommentBinding binding;
	/**
	 * Assigned in onCreateOptionsMenu; disabled while a submit is in flight and re-enabled only by
	 * onRequestError.
	 */
	MenuItem submitMenuItem;

	/**
	 * Configures the mention editor and fills the parent preview and starting text for the current
	 * mode. It needs commentMode and a non-null parentComment, and it runs again from
	 * onCommentUpdated whenever the parent changes.
	 */
	public void setupEditor() {
		EditText textEditor = binding.editor.findViewById(R.id.text_editor);
		// Clears the inner EditText's background so that only the rich editor's own styling shows.
		ViewCompat.setBackground(textEditor, null);

		binding.editor.setHint(getString(R.string.comment_new_hint));
		binding.editor.setEditTextShouldWrapContent(false);
		binding.editor.displayTextCounter(false);
		binding.editor.setTokenizer(new MentionTokenizer());
		// Both callbacks keep the text counter hidden, whether or not the suggestion list is
		// showing.
		binding.editor.setOnRichEditorActionListener(new OnSuggestionsVisibilityChangeListener() {
			@Override
			public void onSuggestionsDisplayed() {
				binding.editor.displayTextCounter(false);
			}



			@Override
			public void onSuggestionsHidden() {
				binding.editor.displayTextCounter(false);
			}
		});
		binding.editor.setSuggestionsListBuilder(new BasicSuggestionsListBuilder() {
			@NonNull
			@Override
			public View getView(@NonNull Suggestible suggestion, @Nullable View convertView, ViewGroup parent, @NonNull Context context, @NonNull LayoutInflater inflater, @NonNull Resources res) {

				CommentSuggestionBinding suggestionBinding;
				// A recycled row already carries its data binding, so it is reused instead of
				// inflating a new row.
				if (convertView != null) {
					suggestionBinding = DataBindingUtil.findBinding(convertView);
				} else {
					suggestionBinding = CommentSuggestionBinding.inflate(LayoutInflater.from(getContext()), parent, false);
				}
				// Every suggestion built in onTypeAheadResults is a MyMention, which this cast
				// relies on.
				MyMention mention = (MyMention) suggestion;
				suggestionBinding.setUserId(mention.getUserId());
				suggestionBinding.setName(mention.getName());
				suggestionBinding.setImages(mention.getImages());
				return suggestionBinding.getRoot();
			}

			@NonNull
			@Override
			public List<Suggestible> buildSuggestions(@NonNull Map<String, SuggestionsResult> mentionsMap, @NonNull String prefix) {
				return super.buildSuggestions(mentionsMap, prefix);
			}
		});
		// Each query token the editor detects is handed to requestTypeAhead, which starts the
		// network lookup.
		binding.editor.setQueryTokenReceiver(this::requestTypeAhead);


		// show the parent comment preview and the initial text for the mode
		switch (commentMode) {
			case NEW:
				binding.parentCommentLayout.setVisibility(View.GONE);
				break;
			case REPLY:
				// The preview appears only for a visible parent. The bold span covers the name and
				// the dot separator but not the comment text, e.g. "Ann · " in bold, followed by
				// the plain comment body.
				if (parentComment.getVisibilityStatus() == DsApiEnums.CommentVisibilityStatus.Visible) {
					binding.parentCommentLayout.setVisibility(View.VISIBLE);
					UserAvatars.bindAvatar(binding.parentCommentAvatar, parentComment.creatorInfo);
					SpannableStringBuilder builder = new SpannableStringBuilder(parentComment.creatorInfo.displayName);
					builder.append(" ");
					builder.append(getString(R.string.dot_middle));
					builder.append(" ");
					builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.append(parentComment.commentText);
					binding.parentCommentText.setText(builder);
				} else {
					binding.parentCommentLayout.setVisibility(View.GONE);
				}
				// A reply starts with a mention of the user being answered, so replyToUser must be
				// present in REPLY mode.
				insertMention(replyToUser.userId, replyToUser.displayName);
				break;
			case EDIT:
				if (parentComment.getVisibilityStatus() == DsApiEnums.CommentVisibilityStatus.Visible) {
					binding.parentCommentLayout.setVisibility(View.VISIBLE);
					UserAvatars.bindAvatar(binding.parentCommentAvatar, parentComment.creatorInfo);
					SpannableStringBuilder builder = new SpannableStringBuilder(parentComment.creatorInfo.displayName);
					builder.append(" ");
					builder.append(getString(R.string.dot_middle));
					builder.append(" ");
					builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.append(parentComment.commentText);
					binding.parentCommentText.setText(builder);
				} else {
					binding.parentCommentLayout.setVisibility(View.GONE);
				}
				// The stored markup is parsed back into styled text, so existing mentions come
				// back as spans tinted with the theme color.
				binding.editor.setText(CommentMarkup.parseEntities(comment.commentTextWithEntities, VoiceStormApp.getThemeColor()));
				// Moves the cursor to the end of the loaded text.
				binding.editor.setSelection(textEditor.getText().length());
				break;
		}

	}

	private void insertMention(long userId, String displayName) {
		MentionsEditable mentionsText = binding.editor.getText();
		int startIndex = mentionsText.length();
		mentionsText.append(Character.toString('@')).append(displayName);
		int endIndex = mentionsText.length();
		MyMention mention = new MyMention(userId, displayName);
		MentionSpanConfig.Builder configBuilder = new MentionSpanConfig.Builder();
		configBuilder.setMentionTextColor(VoiceStormApp.getThemeColor());
		mentionsText.setSpan(new MentionSpan(mention, configBuilder.build()), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mentionsText.append(" ");
	}

	@CallbackKeep
	private void onTypeAheadResults(QueryToken token, List<DsApiTypeAheadResult> result) {
		List<Suggestible> suggestions = new ArrayList<>();
		for (DsApiTypeAheadResult profile : result
		) {	// process the results from the typeahead query & send back to suggestions builder
			try {
				long userId = Long.valueOf(profile.id);
				suggestions.add(new MyMention(userId, profile.name, profile.images));
			}
			catch (NumberFormatException nfe) {
				// do nothing, userId is required
			}
		}
		SuggestionsResult mentionSuggestions = new SuggestionsResult(token, suggestions);
		binding.editor.onReceiveSuggestionsResult(mentionSuggestions, TYPE_AHEAD_POST);
	}


	/**
	 * Used both as the name of the typeahead job and as the bucket key for its suggestions.
	 */
	private final static String TYPE_AHEAD_POST = "postTypeAhead";


	// invoked by spyglass when typeahead starts
	private List requestTypeAhead(QueryToken token) {
		// start the network request for suggestions
		VoiceStormApp.getInstance().getJobManager().addJobInBackground(
				new TypeAheadRequest(getContext(),
						TYPE_AHEAD_POST,
						token,
						createCallback("onTypeAheadResults")));

		// returns the name of the pending request
		return Collections.singletonList(TYPE_AHEAD_POST);
	}


	/**
	 * Throws IllegalArgumentException unless both the mode key and the PostId key are present. It
	 * writes a default ParentCommentId of 0 into the caller's own Bundle before attaching it as
	 * the arguments.
	 */
	public static NewCommentFragment newInstance(Bundle args) {
		NewCommentFragment ret = null;

		if (args.containsKey(COMMENT_TYPE_ARG) &&
				args.containsKey("com.garlevio.android.voicestorm.PostId")) {
			ret = new NewCommentFragment();
			if (!args.containsKey("com.garlevio.android.voicestorm.ParentCommentId")) {
				args.putLong("com.garlevio.android.voicestorm.ParentCommentId", 0);
			}
			ret.setArguments(args);

		} else {
			throw new IllegalArgumentException("args missing");
		}

		return ret;
	}

	/**
	 * The comment list itself is not needed on this screen.
	 */
	@Override
	public void onCommentsLoaded(String postId_, Long parentCommentId, int filter, List<DsApiDiscussionComment> comments_) {
		// don't care
	}

	/**
	 * An update to the parent itself rebuilds the editor, which is also how a parent fetched later
	 * ends up on screen. An updated comment with the same parent id and post id counts as a reply
	 * under the same parent, so the keyboard is hidden and the screen is closed.
	 */
	@Override
	public void onCommentUpdated(DsApiDiscussionComment comment, int filter) {
		if (comment.commentId == parentCommentId) {
			// parent comment was updated
			parentComment = comment;
			setupEditor();
		} else if ((comment.parentCommentId == parentCommentId) &&
				(IdUtils.areEqual(comment.postId, postId))) {
			// a reply to the parent comment was updated
			getBaseActivity().hideKeyboard(getView());
			getActivity().onBackPressed();
		}
	}

	/**
	 * Leaves the screen only when the deleted comment is the one being edited. For a new comment
	 * currentCommentId is 0.
	 */
	@Override
	public void onCommentDeleted(DsApiDiscussionComment comment, int filterType, String replaceCommentId) {
		if (comment.commentId == currentCommentId) {
			// currently being edited comment was deleted
			getBaseActivity().hideKeyboard(getView());
			getActivity().onBackPressed();

		}
	}

	@Override
	public void onLoadComplete() {
		// don't care
	}

	/**
	 * Disabling the menu item blocks a second submit until an error re-enables it. A new comment
	 * is assembled from the ids held in the fields, while an edit reuses the comment loaded from
	 * the repository. commentText keeps the plain editor text, and commentTextWithEntities holds
	 * the mention markup.
	 */
	private void submitComment(View view) {
		submitMenuItem.setEnabled(false);

		// create a comment request from the text
		ApiRequest<DsApiDiscussionComment> request = null;
		if (comment == null) {
			comment = new DsApiDiscussionComment();
			comment.postId = postId;
			comment.parentCommentId = parentCommentId;
			comment.commentId = currentCommentId;
		}
		comment.commentText = binding.editor.getText().toString();
		comment.commentTextWithEntities = buildCommentText();

		switch (commentMode) {
			case NEW:
			case REPLY:
				// Tags 4561 and 4562 are the values onRequestError switches on to pick the error
				// message.
				request = new CreateCommentRequest(getContext(), 4561, comment, SIMPLE_NAME);
				break;
			case EDIT:
				request = new EditCommentRequest(getContext(), 4562, comment, SIMPLE_NAME);
				break;
		}
		VoiceStormApp.getInstance().getJobManager().addJobInBackground(request);

	}

	@CallbackKeep
	public void fetchParentComment(String postId, Long commentId) {
		FetchCommentRequest fetchRequest = new FetchCommentRequest(getContext(), 2962, postId, commentId);
		VoiceStormApp.getInstance().getJobManager().addJobInBackground(fetchRequest);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.menu_new_comment, menu);

		submitMenuItem = menu.findItem(R.id.menu_add_reply_comment);
		String title = null;
		// The submit button's title follows the mode; EDIT falls into default, which only breaks.
		switch (commentMode) {
			case NEW:
				title = getString(R.string.comment_new_add);
				break;
			case REPLY:
				title = getString(R.string.comment_reply_submit);
				break;
			case EDIT:
				title = getString(R.string.comment_edit_submit);
			default:
				break;
		}
		submitMenuItem.setTitle(title);

		// Asks the host activity to refresh its toolbar after the submit item has been added.
		getBaseActivity().updateToolbar();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_comment, container, false);
		setHasOptionsMenu(true);


		// Every field is read from the arguments before any lookup, because setupEditor and the
		// observer registration below depend on them.
		postId = getArguments().getString("com.garlevio.android.voicestorm.PostId");
		parentCommentId = getArguments().getLong("com.garlevio.android.voicestorm.ParentCommentId");
		currentCommentId = getArguments().getLong("com.garlevio.android.voicestorm.CurrentCommentId");
		replyToUser = org.parceler.Parcels.unwrap(getArguments().getParcelable(REPLY_TO_USER_ARG));
		// Maps the stored ordinal onto the enum, so 0 is NEW, 1 is REPLY and 2 is EDIT.
		commentMode = CommentMode.values()[getArguments().getInt(COMMENT_TYPE_ARG)];
		parentComment = CommentRepository.findComment(postId, parentCommentId);
		if (currentCommentId == 0) {
			comment = null;
		} else {
			comment = CommentRepository.findChildComment(postId, parentCommentId, currentCommentId);
		}
		// Only REPLY leaves a missing parent as null, so that the fetch below can be started for
		// it.
		if (parentComment == null) {
			switch (commentMode) {
				case NEW:
				case EDIT:
					// placeholder parent holding only the post and comment ids,
					// so the rest of the code needs no null checks
					parentComment = new DsApiDiscussionComment();
					parentComment.commentId = parentCommentId;
					parentComment.postId = postId;
					break;
				case REPLY:
					// reply, so we will try to fetch the parent
			}
		}

		// While a parent is being fetched, editor setup is skipped here and runs later from
		// onCommentUpdated.
		if ((parentComment == null) && (parentCommentId != 0)) {
			fetchParentComment(postId, parentCommentId);
		} else {
			setupEditor();
		}


		CommentRepository.getPostObservable(postId).registerObserver(this);
		// The per-comment observable is registered only for a real parent, that is, a non-zero id.
		if (parentCommentId != 0) {
			CommentRepository.getCommentObservable(postId, parentCommentId).registerObserver(this);
		}

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// Removes the observers added in onCreateView, so repository callbacks stop reaching a
		// fragment without a view.
		CommentRepository.getPostObservable(postId).unregisterObserver(this);
		CommentRepository.getCommentObservable(postId, parentCommentId).unregisterObserver(this);
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_add_reply_comment:
				// The submit item is handled here, and every item still goes on to the superclass.
				submitComment(item.getActionView());
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	////////////////////////////////////////
	// fragment life-cycle
	////////////////////////////////////////

	@Override
	public void onStop() {
		super.onStop();

		// Cancels any queued job tagged SIMPLE_NAME, which is the same string handed to the create
		// and edit requests.
		VoiceStormApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, SIMPLE_NAME);
	}




	@Override
	public void onRequestError(DsApiResponse response, int requestTag) {
		// A fetch failure offers a retry that calls fetchParentComment again with the current ids.
		// Create and edit failures re-enable the submit item so the user can try again.
		switch (requestTag) {
			case 2962:
				showError(true, null, createCallback("fetchParentComment").withArgs(postId, parentCommentId), response.error);
				break;
			case 4561:
				submitMenuItem.setEnabled(true);
				showError(true, getString(R.string.add_discussion_comment_error), null, response.error);
				break;
			case 4562:
				submitMenuItem.setEnabled(true);
				showError(true, getString(R.string.edit_discussion_comment_error), null, response.error);
				break;
		}
	}

	/**
	 * Defines a mention token as text starting with '@' and running up to the next word-breaking
	 * character. Existing MentionSpans bound the scan in both directions, so a query never reaches
	 * into a finished mention.
	 */
	private static class MentionTokenizer implements Tokenizer {

		/**
		 * Returns the start of the first MentionSpan found between offset and the end of the text,
		 * or the text length when there is none.
		 */
		private int findMentionStart(CharSequence text, int offset) {
			int start = text.length();
			if (text instanceof Spanned) {
				MentionSpan[] spans =
						((Spanned) text).getSpans(offset, text.length(), MentionSpan.class);
				if (spans.length > 0) {
					Spanned spanned = (Spanned) text;
					start = spanned.getSpanStart(spans[0]);
				}
			}
			return start;
		}

		/**
		 * Returns the end of the last MentionSpan found between the start of the text and offset,
		 * or 0 when there is none.
		 */
		private int findMentionEnd(CharSequence text, int offset) {
			int end = 0;
			if (text instanceof Spanned) {
				MentionSpan[] spans =
						((Spanned) text).getSpans(0, offset, MentionSpan.class);
				if (spans.length > 0) {
					Spanned spanned = (Spanned) text;
					end = spanned.getSpanEnd(spans[spans.length - 1]);
				}
			}
			return end;
		}


		@Override
		public boolean isWordBreakingChar(char c) {
			// The breaking characters are period, space, newline and carriage return.
			final String terminators = ". \n\r";
			return terminators.indexOf(c) != -1;
		}

		@Override
		public boolean isValidMention(@NonNull Spanned text, int start, int end) {
			return !TextUtils.isEmpty(text) && text.length() >= end &&
					(end - start) >= 2 &&
					isExplicitChar(text.charAt(start));
		}

		/**
		 * Scans forward from the cursor and stops at the first breaking character before the next
		 * mention. If none is found, it returns the cursor itself.
		 */
		@Override
		public int findTokenEnd(@NonNull Spanned text, int cursor) {
			int start = findMentionStart(text, cursor);
			for (int i = cursor; i < start; i++) {
				char current = text.charAt(i);
				if (current != '@') {
					if (isWordBreakingChar(current)) {
						return i;
					}
				}
			}
			return cursor;
		}

		@Override
		public int findTokenStart(@NonNull Spanned text, int cursor) {
			int end = findMentionEnd(text, cursor);
			for (int i = cursor - 1; end <= i; i--) {
				char current = text.charAt(i);
				if (current == '@') {
					return i;
				}
				if (isWordBreakingChar(current)) {
					return cursor;
				}
			}
			return cursor;
		}

		@Override
		public boolean isExplicitChar(char c) {
			return c == '@';
		}

		@NonNull
		@Override
		public Spanned terminateToken(@NonNull Spanned text) {
			return text;
		}

	}


	/**
	 * A user suggestion and mention: an id and display name, plus avatar images for the suggestion
	 * row.
	 */
	private static class MyMention implements Mentionable {
		private long userId;
		private String name;
		private Map<String, DsApiImageInfo> images;

		public MyMention(long id_, String displayName) {
			userId = id_;
			name = displayName;
		}

		public MyMention(long id_, String displayName, Map<String, DsApiImageInfo> images_) {
			this(id_, displayName);
			images = images_;
		}


		@Override
		public int getSuggestibleId() {
			// The cast keeps only the low 32 bits of the long id.
			return (int) userId;
		}

		@Override
		public String getSuggestiblePrimaryText() {
			return getName();
		}

		@NonNull
		@Override
		public String getTextForDisplayMode(Mentionable.MentionDisplayMode mode) {
			String result = "";
			switch (mode) {
				case FULL:
					result = Character.toString('@') + name;
					break;
				case PARTIAL:
					int pos = name.indexOf(' ');
					if (pos != -1) {
						result = Character.toString('@') + name.substring(0, pos);
					}
					break;
				default:
					break;
			}
			return result;
		}

		@Override
		public Mentionable.MentionDeleteStyle getDeleteStyle() {
			return Mentionable.MentionDeleteStyle.PARTIAL_NAME_DELETE;
		}

		public Map<String, DsApiImageInfo> getImages() {
			return images;
		}

		public long getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}


		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order must match the reads in the Parcel constructor: userId first, then
			// name. images is not written.
			dest.writeLong(userId);
			dest.writeString(name);
		}

		public MyMention(Parcel in) {
			userId = in.readLong();
			name = in.readString();
		}

		public final static Parcelable.Creator<MyMention> CREATOR = new Parcelable.Creator<MyMention>() {
			@Override
			public MyMention createFromParcel(Parcel source) {
				return new MyMention(source);
			}

			@Override
			public MyMention[] newArray(int size) {
				return new MyMention[size];
			}
		};

	}

	/**
	 * The ordinal of each constant is what COMMENT_TYPE_ARG carries, so the order of the constants
	 * is part of the argument format.
	 */
	public enum CommentMode {
		NEW,
		REPLY,
		EDIT,
	}


	public String buildCommentText() {
		// convert to comment text with markup

		MentionsEditable editable = binding.editor.getText();
		List<MentionSpan> mentions = binding.editor.getMentionSpans();

		// The initial capacity allows roughly 12 extra characters per mention for the markup
		// wrapper.
		StringBuilder builder = new StringBuilder(editable.length() + mentions.size() * 12);

		int editorIndex = 0;
		for (MentionSpan mentionSpan : mentions) {
			MyMention mention = (MyMention) mentionSpan.getMention();
			long userId = mention.getUserId();
			int start = editable.getSpanStart(mentionSpan);
			int end = editable.getSpanEnd(mentionSpan);
			// Skips spans with a non-positive id, spans that do not start with '@', and spans that
			// are only "@". editorIndex is not advanced for these, so their text is copied later
			// as plain text.
			if ((0 < userId) && (editable.charAt(start) == '@') && ((start + 1) < end)) {
				String displayName = editable.subSequence(start + 1, end).toString();
				if (!TextUtils.isEmpty(displayName)) {
					// replace ':' with '.' and square brackets with parentheses
					displayName = displayName.replace(':', '.').replace('[', '(').replace(']', ')');
					// Locale.US keeps the id formatted as ASCII digits whatever the device locale
					// is.
					String mentionMarkup = String.format(Locale.US, "@[User:%d:%s]", userId, displayName);
					builder.append(editable.subSequence(editorIndex, start).toString());
					builder.append(mentionMarkup);
					editorIndex = end;
				}
			}
		}

		// Appends whatever follows the last converted mention, or the whole text when nothing was
		// converted.
		builder.append(editable.subSequence(editorIndex, editable.length()).toString());

		return builder.toString();
	}


}
