/*
 * A year directive built on ReducedIntFieldDirective with the year spec, 2 and yearDigits, which
 * can also describe itself back as builder code. showTodo changes only that description: when it
 * is set, the text gains a trailing note about a y directive and years before 1 AD. Equality and
 * hashing use both fields, so two directives with the same yearDigits but different showTodo
 * differ.
 */
package kotlinx.datetime.fields;

import kotlinx.datetime.internal.format.ReducedIntFieldDirective;

import text.ToStringHelper;
import text.MessageFormatter;

public final class YearTwoDigitsDirective extends ReducedIntFieldDirective {
    public final int yearDigits;
    public final boolean showTodo;
    
    public YearTwoDigitsDirective(final int yearDigits, final boolean showTodo) {
        super(DateFieldSpecs.year, 2, yearDigits);
        this.yearDigits = yearDigits;
        this.showTodo = showTodo;
    }
    
    @Override
    public String getBuilderRepresentation() {
        String s;
        if (this.showTodo) {
            s = MessageFormatter.concat(ToStringHelper.appendAndBuild(new StringBuilder("yearTwoDigits("), this.yearDigits, ')'), " /** TODO: the original format had an `y` directive, so the behavior is different on years earlier than 1 AD. See the [kotlinx.datetime.format.byUnicodePattern] documentation for details. */");
        }
        else {
            s = ToStringHelper.appendAndBuild(new StringBuilder("yearTwoDigits("), this.yearDigits, ')');
        }
        return s;
    }
    
    @Override
    public int hashCode() {
        return 31 * Integer.hashCode(this.yearDigits) + Boolean.hashCode(this.showTodo);
    }
    
    @Override
    public boolean equals(final Object o) {
        return o instanceof YearTwoDigitsDirective && this.yearDigits == ((YearTwoDigitsDirective)o).yearDigits && this.showTodo == ((YearTwoDigitsDirective)o).showTodo;
    }
}
