/*
 * Shows a FAQ as a collapsible list. Question items (type 1000) are headers, and the answer items
 * after each question are its children. The constructor hands the list to ExpandableAdapter, which
 * at first shows only the questions. It also sets the arrow turn to 180 degrees. View holders are
 * chosen by view type, and binding reads from visibleItems, so positions always refer to the rows
 * shown on screen, not to the full list.
 */
package app.faq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.qrcode.R;

import java.util.List;

public class FaqAdapter extends ExpandableAdapter<FaqAdapter.FaqItem> {

    /**
     * Must stay 1000: ExpandableAdapter treats exactly that type as a header when it expands,
     * collapses or finds children.
     */
    private static final int QUESTION_TOGGLE = 1000;
    private static final int ANSWER_EXPAND = 1001;

    public FaqAdapter(Context context, List<FaqItem> items) {
        super(context);

        // Clears any expand state. Only the questions are visible until a question is toggled.
        this.setItems(items);
        this.setRotationDegrees(180);
    }

    @NonNull
    @Override
    public ExpandableAdapter<FaqItem>.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Any type other than 1000 gets an answer holder, not only 1001.
        if (type != QUESTION_TOGGLE) {
            return new AnswerViewHolder(inflateItem(R.layout.item_faq_answer, parent));
        } else {
            return new QuestionViewHolder(inflateItem(R.layout.item_faq_question, parent));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ExpandableAdapter.BaseViewHolder holder, int position) {
        // The casts assume onCreateViewHolder made the holder for this same view type.
        if (getItemViewType(position) != QUESTION_TOGGLE) {
            ((AnswerViewHolder) holder).bindAnswer(position);
        } else ((QuestionViewHolder) holder).bind(position);
    }

    public static class FaqItem extends ExpandableItem {
        public String question;
        public CharSequence answerText;
        public int imageRes;

        /**
         * Builds a question header; answerText stays null.
         */
        public FaqItem(String questionText, int imageRes) {
            super(QUESTION_TOGGLE);

            this.question = questionText;
            this.imageRes = imageRes;
        }

        /**
         * Builds an answer row; question stays null and imageRes stays 0.
         */
        public FaqItem(CharSequence answer) {
            super(ANSWER_EXPAND);

            this.answerText = answer;
        }
    }

    public class AnswerViewHolder extends BaseViewHolder {
        TextView answerView;

        public AnswerViewHolder(View v) {
            super(v);

            this.answerView = v.findViewById(R.id.tv_answer);
        }

        public void bindAnswer(int position) {
            // Position indexes visibleItems. Indexing the full list would show the wrong answer
            // once any question is collapsed.
            answerView.setText(visibleItems.get(position).answerText);
        }
    }

    public class QuestionViewHolder extends ToggleViewHolder {
        TextView questionText;
        AppCompatImageView faqImage;

        public QuestionViewHolder(View v) {
            // The arrow is passed to ToggleViewHolder, which registers the row click that toggles
            // expansion and rotates the arrow.
            super(v, v.findViewById(R.id.arrow_image));

            this.questionText = v.findViewById(R.id.tv_question);
            faqImage = v.findViewById(R.id.iv_faq);
        }

        @Override
        public void bind(int position) {
            // Sets the arrow to 180 or 0 degrees from the stored expand state, so recycled rows
            // show the correct arrow.
            super.bind(position);

            questionText.setText(visibleItems.get(position).question);
            faqImage.setImageResource(visibleItems.get(position).imageRes);
        }
    }
}
