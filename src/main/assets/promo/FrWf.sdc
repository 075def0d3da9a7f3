base	FrWf	1	0
# Sample French word forms for the spelling game (wordform_1 of product 1001): the words that it asks, with their translations.

list	DICTIONARY	fran	engl	0,1,4	name=Français
+	aller	to go	v
+	ami	friend	n m
+	avoir	to have	v
+	chat	cat	n m
+	chien	dog	n m
+	maison	house	n f
end
