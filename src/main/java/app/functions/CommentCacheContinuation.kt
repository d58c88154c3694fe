package app.functions
