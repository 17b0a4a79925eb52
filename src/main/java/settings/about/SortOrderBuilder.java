/*
 * Builds an order clause from the pref_sort_by preference: newest created first, newest modified
 * first, or otherwise a run of colour terms ending with date_modified DESC.
 */
package settings.about;

import app.billing.SettingsRepository;
import app.format.ColorOrderFormatter;
import app.util.Checks;

public final class SortOrderBuilder {
    public final SettingsRepository settingsRepository;

    public SortOrderBuilder(final SettingsRepository settingsRepository) {
        Checks.checkNotNullParam(settingsRepository, "settingsRepository");
        this.settingsRepository = settingsRepository;
    }

    public final String buildOrderClause() {
        String sortBy = this.settingsRepository.preferences.getString("pref_sort_by", "color");
        String orderClause;
        // The default "color" and any unrecognized value take the colour branch.
        if (Checks.areEqual(sortBy, "date_created")) {
            orderClause = "date_created DESC";
        } else if (Checks.areEqual(sortBy, "date_modified")) {
            orderClause = "date_modified DESC";
        } else {
            // Colour order used when sorting by colour
            int[] colors = {-886407, -873351, -860551, -8785267, -8785206, -8790286, -8800526, -4818446, -886286,
                    -6710887, -3355444};
            ColorOrderFormatter formatter = ColorOrderFormatter.INSTANCE;
            StringBuilder builder = new StringBuilder();
            builder.append("");
            int count = 0;
            for (int color : colors) {
                // count puts the separator before every term but the first, so 11 colours give 10
                // ", " separators and none trailing.
                if (++count > 1) {
                    builder.append(", ");
                }
                // The array order sets the order of the colour terms in the clause.
                builder.append(formatter.format(Integer.valueOf(color)));
            }
            builder.append("");
            String colorOrder = builder.toString();
            Checks.checkNotNullValue(colorOrder, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
            // Example: terms A and B give "A, B, date_modified DESC", so rows that tie on colour
            // fall back to newest modified first.
            orderClause = colorOrder.concat(", date_modified DESC");
        }
        return orderClause;
    }
}
