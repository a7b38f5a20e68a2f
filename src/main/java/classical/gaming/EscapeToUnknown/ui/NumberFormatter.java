package classical.gaming.EscapeToUnknown.ui;

import java.text.DecimalFormat;

/**
 * This class handles the formatting of
 * numbers. You can use it for formatting
 * numbers with commas, but also shortening
 * numbers displayed to the user.
 */
public final class NumberFormatter
{

    /**
     * These formatters are static and shared, and DecimalFormat is not thread-safe.
     */
    private static DecimalFormat groupedFormat = new DecimalFormat("#,###,###");
    private static DecimalFormat twoDecimalFormat = new DecimalFormat("##0.##");
    private static DecimalFormat oneDecimalFormat = new DecimalFormat("####.#");
    private static DecimalFormat preciseFormat = new DecimalFormat("###0.0#");

    public static String formatWithSeparators(long number)
    {
        return groupedFormat.format(number);
    }

    //Shortens a given number based on it's size.
    public static String formatShort(long number)
    {
        // Below 10000 the raw digits are shown. From 10000 to 999999 the value is in thousands,
        // e.g. 12340 gives "12.3k". From 1000000 up it is in millions, e.g. 2500000 gives "2.5M".
        // Negative numbers are shown raw.
        final long step = 10000;
        final long maxCount = 1000000;

        String value = "";
        if(number >= step && number < maxCount)
        {
            value += oneDecimalFormat.format((double)number / 1000);
            value += "k";
        }
        else if(number >= maxCount)
        {
            value += preciseFormat.format((double)number / 1000000);
            value += "M";
        }
        else
            value += number;

        return value;
    }
}
