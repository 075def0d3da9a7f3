base	FrVt	1	0
# Sample French verb tables (demo) for the dictionary engine stand-in (stubs/com/evrivo/wrappers/engine/PlainDictionary.java describes the format).
info	5	French Verb Tables

list	DICTIONARY	fran	fran	0	name=Verbes
+	avoir
t	headword	avoir
t	present	j'ai, tu as, il a, nous avons, vous avez, ils ont
+	être
t	headword	être
t	present	je suis, tu es, il est, nous sommes, vous êtes, ils sont
+	parler
t	headword	parler
t	present	je parle, tu parles, il parle, nous parlons, vous parlez, ils parlent
end
