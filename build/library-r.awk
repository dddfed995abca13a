# Turns an AAR's R.txt ("int anim name 0x7f010000", "int[] styleable name { ... }") into its R class.
{
    value = $4
    for (i = 5; i <= NF; i++) value = value " " $i
    fields[$2] = fields[$2] "        public static " $1 " " $3 " = " value ";\n"
}
END {
    print "package " pkg ";\n\npublic final class R {"
    for (type in fields) print "    public static final class " type " {\n" fields[type] "    }"
    print "}"
}
