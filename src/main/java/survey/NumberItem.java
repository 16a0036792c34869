package survey;

// One numbered cell of a square or circle rating row.
public class NumberItem {
    public String number;

    /**
     * The number is kept as text and shown as given.
     */
    public NumberItem(String number) {
        this.number = number;
    }
}
