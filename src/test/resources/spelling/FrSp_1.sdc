base	FrSp	1	0
# Sample French spelling base (game_1 of product 1001), as the download would leave it.
list	DICTIONARY	fran	engl	0
+	aller
+	ami
+	avoir
+	chat
+	chien
+	maison
end
