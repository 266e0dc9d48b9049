// Stands in for the language model behind the backend's completion endpoints, which can't be had
// here. It answers by working over the words of the prompt by fixed rules (a title request gets
// the first words, a request for labelled questions gets one question per label, anything else is
// restated with its key words), in the role that the actor's name or prompt prefix gives.
package com.chat.gtp.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Answerer {
    private static final int QUOTED = 20;
    private static final Pattern TITLE = Pattern.compile("(?is)max (\\d+) words\\s*-\\s*(.*)");
    private static final Pattern QUESTIONS = Pattern.compile("(?is)^\\s*make (\\d+) .*?questions");
    private static final Pattern LABEL = Pattern.compile("(\\w+):\\s*\\{\\{\\s*question\\s*}}");
    private static final Pattern ROLE = Pattern.compile("(?i)(?:act as|you are)\\s+(?:an?\\s+)?([^.,;:\\n]+)");
    private static final String[] ASKS = {"What else should I know about %s?", "How would you explain %s to a child?",
            "What is your own experience with %s?"};
    private static final Set<String> COMMON = Set.of("about", "after", "again", "also", "answer", "because", "been", "before",
            "being", "could", "does", "doing", "from", "have", "here", "into", "just", "know", "like", "make", "more", "most",
            "much", "only", "other", "over", "please", "should", "some", "tell", "than", "that", "their", "them", "then",
            "there", "these", "they", "this", "those", "very", "want", "were", "what", "when", "where", "which",
            "while", "with", "words", "would", "your", "human");

    private Answerer() {
    }

    /** The answer to prompt; actor and prefix give the role, suffix (a shortcut's text) is applied last. */
    static String answer(String actor, String prefix, String prompt, String suffix) {
        // The app cuts a streamed answer at the first "[", where its markers begin.
        String text = (prompt == null ? "" : prompt).replace('[', '(').replace(']', ')').trim();
        Matcher m = TITLE.matcher(text);
        if (m.find()) {
            return title(words(m.group(2)), Integer.parseInt(m.group(1)));
        }
        m = QUESTIONS.matcher(text);
        if (m.find()) {
            return questions(text, Integer.parseInt(m.group(1)));
        }
        int human = text.lastIndexOf("Human:");
        if (human >= 0) {
            text = text.substring(human + 6).trim();
        }
        List<String> words = words(text);
        String role = role(actor, prefix);
        StringBuilder out = new StringBuilder(role.isEmpty() ? "" : "As " + role + ", ");
        if (words.isEmpty()) {
            out.append("I have nothing to answer yet: please write your question.");
        } else {
            // At most the first QUOTED words are repeated, so answers to answers stay short.
            List<String> quoted = new ArrayList<>(words.subList(0, Math.min(QUOTED, words.size())));
            out.append("here is my answer to \"").append(String.join(" ", quoted)).append(words.size() > QUOTED ? " ..." : "")
                    .append("\". ");
            List<String> keys = keyWords(text, 3);
            if (!keys.isEmpty()) {
                out.append("It is about ").append(join(keys)).append(". ");
            }
            Collections.reverse(quoted);
            out.append("Your ").append(words.size()).append(words.size() == 1 ? " word" : " words")
                    .append(words.size() > QUOTED ? ", the first in" : " in").append(" reverse order, read: ")
                    .append(String.join(" ", quoted)).append('.');
        }
        if (suffix != null && !suffix.isBlank()) {
            out.append(" (").append(suffix.trim().replace('[', '(').replace(']', ')')).append(')');
        }
        out.setCharAt(0, Character.toUpperCase(out.charAt(0)));
        return out.toString();
    }

    private static String title(List<String> words, int max) {
        StringBuilder out = new StringBuilder();
        for (String w : words.subList(0, Math.min(Math.max(max, 1), words.size()))) {
            out.append(out.length() == 0 ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return out.length() == 0 ? "New chat" : out.toString();
    }

    /** One question a line, "Label: question" for each {{ question }} label of the prompt. */
    private static String questions(String prompt, int count) {
        List<String> labels = new ArrayList<>();
        Matcher m = LABEL.matcher(prompt);
        while (m.find()) {
            labels.add(m.group(1));
        }
        int end = prompt.lastIndexOf("}}");
        List<String> keys = keyWords(end < 0 ? prompt : prompt.substring(end + 2), Math.max(count, labels.size()));
        if (keys.isEmpty()) {
            keys = List.of("this topic");
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < Math.max(count, labels.size()); i++) {
            String q = String.format(ASKS[i % ASKS.length], keys.get(i % keys.size()));
            out.append(i == 0 ? "" : "\n").append(i < labels.size() ? labels.get(i) + ": " : "").append(q);
        }
        return out.toString();
    }

    private static String role(String actor, String prefix) {
        if (actor != null && !actor.isBlank()) {
            return actor.trim();
        }
        Matcher m = ROLE.matcher(prefix == null ? "" : prefix);
        return m.find() ? String.join(" ", words(m.group(1)).subList(0, Math.min(6, words(m.group(1)).size()))) : "";
    }

    private static List<String> words(String text) {
        return Arrays.stream(text.split("[^\\p{L}\\p{N}'-]+")).filter(w -> !w.isEmpty()).toList();
    }

    /** The most frequent words of four letters or more that are not common, the first seen first on a tie. */
    private static List<String> keyWords(String text, int max) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String w : words(text)) {
            String k = w.toLowerCase();
            if (k.length() >= 4 && !COMMON.contains(k)) {
                counts.merge(k, 1, Integer::sum);
            }
        }
        return counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(max)
                .map(Map.Entry::getKey).toList();
    }

    private static String join(List<String> items) {
        return items.size() == 1 ? items.get(0)
                : String.join(", ", items.subList(0, items.size() - 1)) + " and " + items.get(items.size() - 1);
    }
}
