package cn.cydatix.online.smsapi;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Numbers and SMS templates. A template is SMS text with variables written ${name}; a "valid"
 * number is a personal mobile number, so a service number (port) such as 10086 is not valid.
 */
final class PhoneNumberValidator {

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)\\}");

    /** Drops blanks and, for a number, the +86 country prefix; null gives "". */
    protected static String normalize(String s) {
        if (s == null) {
            return "";
        }
        String result = s.replaceAll("[\\s\\u3000]", "");
        if (result.startsWith("+86")) {
            result = result.substring(3);
        }
        return result;
    }

    /** An SMS body as templates are matched against it: without blanks; null gives "". */
    protected static String normalizeSms(String content) {
        return content == null ? "" : content.replaceAll("[\\s\\u3000]", "");
    }

    protected static boolean isValid(String number) {
        return number != null && normalize(number).matches("1[3-9]\\d{9}");
    }

    /** True for no number at all or a personal mobile number: neither is a service's port. */
    protected static boolean isInvalid(String number) {
        return number == null || normalize(number).length() == 0 || isValid(number);
    }

    /** True when the whole text matches regex. */
    protected static boolean matchesPattern(String text, String regex) {
        return text != null && Pattern.compile(regex, Pattern.DOTALL).matcher(text).matches();
    }

    /** True when the whole content fits the template. */
    protected static boolean matches(String content, String template) {
        if (content == null || template == null) {
            return false;
        }
        return templatePattern(template, new ArrayList<String>()).matcher(content).matches();
    }

    /** Every group of every match of regex in text, in order. */
    protected static List<String> extractGroups(String text, String regex) {
        List<String> groups = new ArrayList<String>();
        if (text == null) {
            return groups;
        }
        Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        while (matcher.find()) {
            for (int i = 1; i <= matcher.groupCount(); i++) {
                groups.add(matcher.group(i));
            }
        }
        return groups;
    }

    /**
     * The template's variables, each with the text it stands for in content; whole asks the
     * content to fit the template from end to end, else the first fitting part is used. Empty when
     * it does not fit.
     */
    protected static List<StringKeyValuePair> matchTemplate(String content, String template, boolean whole) {
        List<StringKeyValuePair> pairs = new ArrayList<StringKeyValuePair>();
        if (content == null || template == null) {
            return pairs;
        }
        List<String> names = new ArrayList<String>();
        Matcher matcher = templatePattern(template, names).matcher(content);
        if (whole ? matcher.matches() : matcher.find()) {
            for (int i = 0; i < names.size(); i++) {
                pairs.add(new StringKeyValuePair(names.get(i), matcher.group(i + 1)));
            }
        }
        return pairs;
    }

    private static Pattern templatePattern(String template, List<String> names) {
        StringBuilder regex = new StringBuilder();
        Matcher matcher = VARIABLE.matcher(template);
        int last = 0;
        while (matcher.find()) {
            regex.append(Pattern.quote(template.substring(last, matcher.start())))
                    .append(matcher.end() == template.length() ? "(.*)" : "(.*?)");
            names.add(matcher.group(1));
            last = matcher.end();
        }
        regex.append(Pattern.quote(template.substring(last)));
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }
}
