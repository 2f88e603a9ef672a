/**
 * One LZW dictionary entry: the code of the string before it and the character it adds.
 */
final class DictEntry
{
    final int prefix;
    final int suffix;

    DictEntry( int prefix, int suffix )
    {
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
