INSERT INTO languages (language_name, language_id, language_code, thumbnail, created_on, ordering) VALUES ('English', 1, 'en', 'THUMBNAIL_BASE_URLen.png', '2026-01-15 00:00:00', 1);
INSERT INTO languages (language_name, language_id, language_code, thumbnail, created_on, ordering) VALUES ('Spanish', 2, 'es', 'THUMBNAIL_BASE_URLes.png', '2026-01-15 00:00:00', 2);
